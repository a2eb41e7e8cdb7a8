/*
 * Adds nothing to LinearLayoutManager: its one constructor takes the defaults, which are vertical
 * and not reversed.
 */
package com.cydario.rfview.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The vertical LinearLayoutManager used with AnimRFRecyclerView.
 */
public class AnimRFLinearLayoutManager extends LinearLayoutManager {

    public AnimRFLinearLayoutManager(Context context) {
        super(context);
    }
}

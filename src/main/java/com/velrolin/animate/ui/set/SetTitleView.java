/*
 * Title bar view for the settings screen whose back control closes its host activity with a
 * finishing animation.
 */
package com.velrolin.animate.ui.set;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velrolin.animate.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.ap_set_title)
public class SetTitleView extends LinearLayout {

    public Activity hostActivity;

    public SetTitleView(Context context) {
        super(context);
        // The context must be an Activity; any other context makes this cast throw a
        // ClassCastException.
        this.hostActivity = (Activity)context;
    }

    public SetTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.hostActivity = (Activity)context;
    }

    @Click
    void closeActivity() {
        hostActivity.finish();
        // Called after finish so that these animations replace the default exit transition.
        hostActivity.overridePendingTransition(R.anim.ap_base_finish_in, R.anim.ap_base_finish_out);
    }

}

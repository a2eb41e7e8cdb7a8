/*
 * A progress bar with "progress/total" text beside it. Its three @ViewById fields are filled only
 * in a TextProgressBar_ instance, which inflates ap_fan_progress_view; in a plain instance they
 * stay null.
 */
package com.velrolin.animate.ui.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrolin.animate.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(value = R.layout.ap_fan_progress_view)
public class TextProgressBar extends LinearLayout {
    @ViewById
    TextView progressText;
    @ViewById
    TextView totalText;
    @ViewById
    ProgressBar progressBar;

    public TextProgressBar(Context context) {
        super(context);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The max is set before the progress so the value is not clamped against the old max; e.g. 3
     * and 12 show "3" and "/12".
     */
    public void setProgressAndTotal(int progress, int total) {
        progressBar.setMax(total);
        progressBar.setProgress(progress);
        totalText.setText("/" + total);
        progressText.setText(String.valueOf(progress));
    }
}

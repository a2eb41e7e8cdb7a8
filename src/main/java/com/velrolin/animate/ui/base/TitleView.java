/*
 * Custom title bar inflated from its own layout, with a title text that renders HTML markup and a
 * back area that finishes the hosting activity using the start animations. The context passed in
 * must be an Activity, since it is cast on construction.
 */
package com.velrolin.animate.ui.base;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrolin.animate.R;

public class TitleView extends RelativeLayout {
    private LinearLayout backLayout;
    private RelativeLayout rootLayout;
    private TextView titleText;
    private Activity activity;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this makes the layout's views children of TitleView, so findViews can look
        // them up directly.
        LayoutInflater.from(context).inflate(R.layout.ap_base_title_view, this, true);
        // The cast throws ClassCastException for a non-Activity context, such as an application
        // context.
        activity = (Activity) context;
        findViews();
        setListeners();
    }

    private void findViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.rlRoot);
        backLayout = (LinearLayout) findViewById(R.id.llBack);
        titleText = (TextView) findViewById(R.id.tvTitle);
    }

    public void setTitle(String title) {
        // Markup in the title is rendered, so a title such as a<b>b</b> shows the second b in
        // bold.
        titleText.setText(Html.fromHtml(title));
    }

    @Override
    public void setBackgroundColor(int color) {
        // Colors the inner root layout rather than this view itself.
        rootLayout.setBackgroundColor(color);
    }

    private void setListeners() {
        backLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.finish();
                // Uses the start animation pair, while BaseActivityHelper uses the finish pair.
                activity.overridePendingTransition(R.anim.ap_base_start_in,
                        R.anim.ap_base_start_out);
            }
        });
    }
}

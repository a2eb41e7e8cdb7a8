/*
 * Action-bar activity whose custom title is a back area plus a text title. Tapping the back area
 * calls onBackClick, which finishes the activity, and both setTitle overloads keep that text in
 * step with the activity title.
 */
package com.velrolin.animate.ui.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolin.animate.R;

public class BaseActionBackActivity extends BaseActionBarActivity {
    private TextView titleView;

    @Override
    public View createTitleView() {
        final View view = View.inflate(this, R.layout.ap_actionbar_back_view, null);
        // setTitle relies on this field, so titles may only be set after onCreate has built the
        // action bar.
        titleView = (TextView) view.findViewById(R.id.tvTitle);

        // The initial text is whatever activity title exists when the bar is built.
        titleView.setText(getTitle());
        LinearLayout llBack = (LinearLayout) view.findViewById(R.id.llBack);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        return view;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        titleView.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        titleView.setText(titleId);
    }

    public void onBackClick() {
        finish();
    }
}

/*
 * Compound button that shows an icon and a label, inflated from ap_detail_follow_state_btn.
 * Callers first call setState to give the icon pair and the text. setEnable then switches between
 * the enabled and disabled look, and setFollowed toggles the activated, pink state, which applies
 * only while the button is enabled. initColors reads the three text colours once the child views
 * are bound.
 */
package com.velrolin.animate.ui.detail;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.ButtonBarLayout;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolin.animate.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.ap_detail_follow_state_btn)
public class FollowStateButton extends LinearLayout {

    @ViewById ImageView stateIcon;

    @ViewById TextView stateText;

    @ViewById ButtonBarLayout stateLayout;

    private int activeColor;

    private int normalColor;

    private int disabledColor;

    private Context context;

    private int enabledIconRes;

    private int disabledIconRes;

    public FollowStateButton(Context context) {
        super(context);
    }

    public FollowStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @AfterViews
    void initColors() {
        context = getContext();
        // Needs a Context, so it runs only after the views are bound, not in the constructors.
        normalColor = ContextCompat.getColor(context, R.color.ap_text_color);
        disabledColor = ContextCompat.getColor(context, R.color.ap_base_text);
        activeColor = ContextCompat.getColor(context, R.color.ap_base_text_pink);
    }

    public void setState(int enableIcon, int disableIcon, int text) {
        enabledIconRes = enableIcon;
        disabledIconRes = disableIcon;
        // Shows the enabled icon at once, whatever the current enabled state, until setEnable is
        // called.
        stateIcon.setImageResource(enabledIconRes);
        stateText.setText(text);
    }

    public void setEnable(boolean enable) {
        setEnabled(enable);
        stateLayout.setEnabled(enable);

        if (enable) {
            stateText.setTextColor(normalColor);
            stateIcon.setImageResource(enabledIconRes);
        } else {
            stateText.setTextColor(disabledColor);
            stateIcon.setImageResource(disabledIconRes);
        }
    }

    public void setFollowed(boolean followed) {
        // While the button is disabled, the followed value is ignored entirely, so call
        // setEnable(true) before setFollowed for it to take effect.
        if (isEnabled()) {
            stateLayout.setActivated(followed);
            if (followed) {
                stateText.setTextColor(activeColor);
            } else {
                stateText.setTextColor(normalColor);
            }
        }
    }

}

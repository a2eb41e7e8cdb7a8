/*
 * Action-bar activity whose custom title is a TitleView; both setTitle overloads update it, the
 * resource overload by resolving the string first.
 */
package com.velrolin.animate.ui.base;

import android.view.View;

public class BaseActionTitleActivity extends BaseActionBarActivity {
    private TitleView titleView;

    @Override
    public View createTitleView() {
        titleView = new TitleView(this);
        return titleView;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // titleView exists only once onCreate has built the action bar, so titles can be set only
        // from then on.
        titleView.setTitle(title.toString());
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        titleView.setTitle(getResources().getString(titleId));
    }

}

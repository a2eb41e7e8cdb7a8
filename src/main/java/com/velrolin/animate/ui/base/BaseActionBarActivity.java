/*
 * Base for activities that replace the support action bar's standard title with a custom view from
 * createTitleView. During onCreate, after the parent's setup, it turns off home, up and title
 * display and enables a custom view. If one is returned, it is installed at wrap-content width and
 * full height, with the toolbar's elevation and content insets cleared.
 */
package com.velrolin.animate.ui.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseActionBarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
    }

    private void setupActionBar() {
        // The theme must supply a support action bar, since each call here dereferences it
        // directly.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        View view = createTitleView();
        // A subclass may return null to leave the bar with no custom content.
        if (null != view) {
            ActionBar.LayoutParams LP = new ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            getSupportActionBar().setCustomView(view, LP);

            // remove the toolbar's shadow and content insets
            Toolbar parent = (Toolbar) view.getParent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                parent.setElevation(0);
            }
            parent.setContentInsetsAbsolute(0, 0);
        }
    }

    public abstract View createTitleView();
}

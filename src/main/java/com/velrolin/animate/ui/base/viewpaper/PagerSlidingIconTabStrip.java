/*
 * Swaps the parent's text tabs for images through the createTab hook, which setViewPager calls
 * once per page. The page title is kept only as the icon's content description.
 */
package com.velrolin.animate.ui.base.viewpaper;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velrolin.animate.base.DisplayHelper;

import java.util.List;

/**
 * A PagerSlidingTabStrip whose tabs show an icon loaded from a URL instead of the page title.
 * setTabUrls must be called before setViewPager, with one URL per page.
 */
public class PagerSlidingIconTabStrip extends PagerSlidingTabStrip {
    private List<String> tabUrls;

    public PagerSlidingIconTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingIconTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingIconTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only the list reference is stored. Tabs are built from it only in setViewPager, so later
     * changes do not alter tabs already made.
     */
    public void setTabUrls(List<String> tabUrls) {
        this.tabUrls = tabUrls;
    }

    @Override
    protected View createTab(int position, CharSequence title) {
        SimpleDraweeView icon = new SimpleDraweeView(getContext());
        icon.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        // The 8 dp padding on every side keeps the FIT_CENTER image inside the tab and clear of
        // the 2 dp underline at the bottom.
        int padding = DisplayHelper.dpToPx(getContext(), 8);
        icon.setPadding(padding, padding, padding, padding);
        icon.setContentDescription(title);
        // This throws if the list is null or shorter than the adapter's page count.
        icon.setImageURI(Uri.parse(tabUrls.get(position)));
        return icon;
    }
}

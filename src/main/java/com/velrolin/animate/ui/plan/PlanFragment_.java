/*
 * Extends PlanFragment with view lookup and binding built on AndroidAnnotations' notifier.
 * onCreate installs this fragment's own notifier for a moment, so that init_ registers the
 * fragment with it. onCreateView keeps the superclass view or inflates the plan layout.
 * onViewCreated then fires that notifier, which calls onViewChanged to fill the view fields, wire
 * the share and login clicks and call init(). onDestroyView drops the stored view, so later
 * lookups return null, and builder() creates instances that carry arguments.
 */
package com.velrolin.animate.ui.plan;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velrolin.animate.R;
import com.velrolin.animate.ui.base.viewpaper.PagerSlidingTabStrip;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PlanFragment_
    extends PlanFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, so this notifier
        // must be installed before init_ and the previous one restored after super.onCreate;
        // otherwise the listener would land in another notifier and onViewChanged would never run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view, so every lookup gives null
        // and onViewChanged skips the click wiring.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.ap_main_plan_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The superclass sees the new view first; the notifier then calls onViewChanged on this
        // fragment, the listener registered in onCreate.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PlanFragment_.FragmentBuilder_ builder() {
        return new PlanFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A cast of null stays null, so a field whose id is absent from the layout is simply left
        // null.
        tabStrip = ((PagerSlidingTabStrip) hasViews.internalFindViewById(R.id.tabStripPlan));
        loggedInTabs = ((LinearLayout) hasViews.internalFindViewById(R.id.llFanSearch));
        tabContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.llPlanTitleContainer));
        loginImage = ((ImageView) hasViews.internalFindViewById(R.id.ivUnLoad));
        loginPrompt = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlUnLoad));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPagerPlan));
        loggedInLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.flContent));
        View view_ivShare = hasViews.internalFindViewById(R.id.ivShare);
        if (view_ivShare!= null) {
            view_ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    PlanFragment_.this.onShareClick();
                }
            }
            );
        }
        View view_btnLogin = hasViews.internalFindViewById(R.id.btnLogin);
        if (view_btnLogin!= null) {
            view_btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    PlanFragment_.this.onLoginClick();
                }
            }
            );
        }
        // init() runs last, after every field and click listener has been set.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<PlanFragment_.FragmentBuilder_, PlanFragment>
    {


        @Override
        public PlanFragment build() {
            // The subclass is built rather than PlanFragment itself, so the view binding above
            // takes place; args hold whatever the builder collected.
            PlanFragment_ fragment_ = new PlanFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}

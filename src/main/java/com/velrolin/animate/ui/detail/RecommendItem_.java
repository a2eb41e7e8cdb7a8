/*
 * Builds RecommendItem: each constructor registers the instance with its own view notifier, and
 * onFinishInflate inflates ap_fan_recommend_item into it once and fires the notifier.
 * onViewChanged then binds the six child views by id, sends clicks on the root layout to
 * onItemClick and calls initActivity. Code that creates items directly should use build, which
 * runs onFinishInflate itself; XML inflation calls it through the framework.
 */
package com.velrolin.animate.ui.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrolin.animate.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecommendItem_
    extends RecommendItem
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RecommendItem_(Context context) {
        super(context);
        init_();
    }

    public RecommendItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static RecommendItem build(Context context) {
        RecommendItem_ instance = new RecommendItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guarded so that a second call neither re-inflates nor rebinds, while
        // super.onFinishInflate still runs every time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.ap_fan_recommend_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The previous notifier is restored right away, so only this instance's notifier holds the
        // registration.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static RecommendItem build(Context context, AttributeSet attrs) {
        RecommendItem_ instance = new RecommendItem_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        scoreZeroText = ((TextView) hasViews.internalFindViewById(R.id.tvRecommendScoreZero));
        rootLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.llRecommendRoot));
        peopleNumText = ((TextView) hasViews.internalFindViewById(R.id.tvRecommendPeoNum));
        cover = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.ivFanRecommendCover));
        scoreText = ((TextView) hasViews.internalFindViewById(R.id.tvRecommendScore));
        titleText = ((TextView) hasViews.internalFindViewById(R.id.tvRecommendTitle));
        // Only the root layout is clickable; if the layout lacks llRecommendRoot, onItemClick is
        // never wired.
        if (rootLayout != null) {
            rootLayout.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RecommendItem_.this.onItemClick();
                }

            }
            );
        }
        // Runs last, after binding, so the activity reference is set before any click can reach
        // onItemClick.
        initActivity();
    }

}

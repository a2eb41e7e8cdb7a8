/*
 * Builds FollowStateButton: it inflates the layout into itself, binds stateText, stateLayout and
 * stateIcon by id, and then calls initColors. Each constructor registers the instance with its own
 * notifier; onFinishInflate inflates once and notifies, which runs onViewChanged. Code that
 * creates the button directly should use build, because build calls onFinishInflate, which XML
 * inflation would otherwise trigger.
 */
package com.velrolin.animate.ui.detail;

import android.content.Context;
import android.support.v7.widget.ButtonBarLayout;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrolin.animate.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FollowStateButton_
    extends FollowStateButton
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FollowStateButton_(Context context) {
        super(context);
        init_();
    }

    public FollowStateButton_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static FollowStateButton build(Context context) {
        FollowStateButton_ instance = new FollowStateButton_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes repeated calls inflate and bind only once, while super.onFinishInflate
        // still runs every time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.ap_detail_follow_state_btn, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier only for the registration, then restores the previous
        // one, so outer listeners are untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static FollowStateButton build(Context context, AttributeSet attrs) {
        FollowStateButton_ instance = new FollowStateButton_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        stateText = ((TextView) hasViews.internalFindViewById(R.id.tvState));
        stateLayout = ((ButtonBarLayout) hasViews.internalFindViewById(R.id.bblState));
        stateIcon = ((ImageView) hasViews.internalFindViewById(R.id.ivState));
        // Runs after all three fields are bound, so the colours are set before setEnable or
        // setFollowed use them.
        initColors();
    }

}

/*
 * Extends FollowRecyclerItem to inflate the row layout into itself, fill the view fields and wire
 * the row click. Both constructors register this object on its own notifier. Inflation from XML,
 * or a call through newInstance, reaches onFinishInflate, which inflates the layout once and fires
 * the notifier. onViewChanged then fills the views, sets the click listener and calls init.
 */
package com.velrolin.animate.ui.plan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrolin.animate.R;
import com.velrolin.animate.ui.base.widget.TextProgressBar;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FollowRecyclerItem_ extends FollowRecyclerItem
    implements HasViews, OnViewChangedListener {

  /**
   * Keeps the layout from being inflated twice when onFinishInflate is called more than once.
   */
  private boolean initialized = false;

  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public FollowRecyclerItem_(Context context) {
    super(context);
    registerListener();
  }

  public FollowRecyclerItem_(Context context, AttributeSet attrs) {
    super(context, attrs);
    registerListener();
  }

  public static FollowRecyclerItem newInstance(Context context) {
    FollowRecyclerItem_ instance = new FollowRecyclerItem_(context);
    // An instance built in code is not inflated from XML, so this call is what builds its layout.
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!initialized) {
      initialized = true;
      inflate(getContext(), R.layout.ap_follow_list_item, this);
      viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void registerListener() {
    // This object's notifier is current only for the registration, and the previous one is then
    // restored.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public static FollowRecyclerItem newInstance(Context context, AttributeSet attrs) {
    FollowRecyclerItem_ instance = new FollowRecyclerItem_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Searches this view's own children, which is where the inflated layout was added.
    return findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    levelText = (TextView) hasViews.internalFindViewById(R.id.tvFollowFanScoreText);
    coverImage = (SimpleDraweeView) hasViews.internalFindViewById(R.id.ivFollowFanCover);
    sawText = (TextView) hasViews.internalFindViewById(R.id.tvFollowFanSaw);
    obliqueLine = (TextView) hasViews.internalFindViewById(R.id.tvObliqueLine);
    tipImage = (ImageView) hasViews.internalFindViewById(R.id.ivFollowFanTip);
    progressBar = (TextProgressBar) hasViews.internalFindViewById(R.id.pbFollowFanProgress);
    scoreText = (TextView) hasViews.internalFindViewById(R.id.tvFollowFanScore);
    rootView = hasViews.internalFindViewById(R.id.rootFollowFanView);
    titleText = (TextView) hasViews.internalFindViewById(R.id.tvFollowFanTitle);
    numText = (TextView) hasViews.internalFindViewById(R.id.tvFollowFanNum);
    // Clicks reach openDetail only when the layout contains the root view.
    if (rootView != null) {
      rootView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          openDetail();
        }
      });
    }
    // Called last so that init runs after every field above is filled.
    init();
  }
}

/*
 * Extends FollowFanFragment to fill its view fields and run its setUp each time a view is created.
 * onCreate registers this object on a private notifier. onCreateView keeps the root view, and
 * onViewCreated fires the notifier. onViewChanged then looks up the list and the container by id
 * before calling setUp. Callers use the nested builder to get an instance with its arguments set.
 */
package com.velrolin.animate.ui.plan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.velrolin.animate.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FollowFanFragment_ extends FollowFanFragment
    implements HasViews, OnViewChangedListener {

  private View rootView;

  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The private notifier is current only while registering and during super.onCreate. The
    // previous notifier is then restored, so this object's listener is not mixed with those of
    // other objects.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    registerListener(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // There is no root before onCreateView or after onDestroyView, so lookups then return null.
    if (rootView == null) {
      return null;
    }
    return rootView.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    return rootView;
  }

  @Override
  public void onDestroyView() {
    // Cleared before the parent tears down, so later lookups cannot reach the old view tree.
    rootView = null;
    super.onDestroyView();
  }

  private void registerListener(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(final View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    viewNotifier.notifyViewChanged(this);
  }

  public static FollowFanFragment_.FragmentBuilder_ builder() {
    return new FollowFanFragment_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    weekList = (ListView) hasViews.internalFindViewById(R.id.lvFollowWeek);
    followContainer = (FrameLayout) hasViews.internalFindViewById(R.id.flFollowContainer);
    // Runs only after both fields are assigned, because setUp uses weekList at once.
    setUp();
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FollowFanFragment_.FragmentBuilder_, FollowFanFragment> {

    @Override
    public FollowFanFragment build() {
      FollowFanFragment_ fragment_ = new FollowFanFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}

/*
 * Connects VideoListActivity to Dagger's object graph. attach looks up bindings for the three
 * injected services and for the members of BaseActionTitleActivity, and getDependencies reports
 * them to the linker. injectMembers then copies their values into the activity's fanApi,
 * userStorage and blurHelper fields and hands the same object to the superclass injector. attach
 * must run before get or injectMembers, because both use the bindings it stores.
 */
package com.velrolin.animate.ui.play;

import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.base.FastBlurHelper;
import com.velrolin.animate.storage.UserStorage;
import com.velrolin.animate.ui.base.BaseActionTitleActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for members of com.velrolin.animate.ui.play.VideoListActivity
 */
public final class VideoListActivity$$InjectAdapter extends Binding<VideoListActivity>
    implements MembersInjector<VideoListActivity>, Provider<VideoListActivity> {

  /**
   * These four fields are set by attach and stay null until the linker calls it.
   */
  private Binding<FanApi> fanApiBinding;
  private Binding<UserStorage> userStorageBinding;
  private Binding<FastBlurHelper> fastBlurHelperBinding;
  /**
   * Fills the fields declared by BaseActionTitleActivity, so the activity's inherited dependencies
   * are injected too.
   */
  private Binding<BaseActionTitleActivity> superBinding;

  @Override public void attach(Linker linker) {
    fanApiBinding = (Binding<FanApi>) linker.requestBinding("com.velrolin.animate.api.fan.FanApi",
        VideoListActivity.class, getClass().getClassLoader());
    userStorageBinding =
        (Binding<UserStorage>) linker.requestBinding("com.velrolin.animate.storage.UserStorage",
            VideoListActivity.class, getClass().getClassLoader());
    fastBlurHelperBinding =
        (Binding<FastBlurHelper>) linker.requestBinding("com.velrolin.animate.base.FastBlurHelper",
            VideoListActivity.class, getClass().getClassLoader());
    // The members/ prefix asks for a member injector rather than a provider, which is why only its
    // injectMembers is called.
    superBinding = (Binding<BaseActionTitleActivity>) linker.requestBinding(
        "members/com.velrolin.animate.ui.base.BaseActionTitleActivity",
        VideoListActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * All four go into the members-injection set and none into getBindings, because the activity
   * receives them through fields and not through constructor arguments.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(fanApiBinding);
    injectMembersBindings.add(userStorageBinding);
    injectMembersBindings.add(fastBlurHelperBinding);
    injectMembersBindings.add(superBinding);
  }

  /**
   * Builds with the no-argument constructor and then injects fields, so the result is injected but
   * has not been through any Android lifecycle.
   */
  @Override public VideoListActivity get() {
    VideoListActivity result = new VideoListActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Sets this class's three fields first, then delegates to the superclass binding for the fields
   * that BaseActionTitleActivity declares.
   */
  @Override public void injectMembers(VideoListActivity object) {
    object.fanApi = fanApiBinding.get();
    object.userStorage = userStorageBinding.get();
    object.blurHelper = fastBlurHelperBinding.get();
    superBinding.injectMembers(object);
  }

  /**
   * Registers under both the plain class name and its members/ key, so it can answer lookups both
   * for creating an activity and for injecting an existing one.
   */
  public VideoListActivity$$InjectAdapter() {
    super("com.velrolin.animate.ui.play.VideoListActivity", "members/com.velrolin.animate.ui.play.VideoListActivity", false, VideoListActivity.class);
  }

}

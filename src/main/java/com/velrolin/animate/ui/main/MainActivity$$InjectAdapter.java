/*
 * Performs member injection for MainActivity. attach looks up one binding per injected field plus
 * a binding for BaseActivity's own members, and getDependencies reports them all as
 * member-injection dependencies. injectMembers copies each binding's value into the activity's
 * fields, then hands the object to the superclass binding. attach must run before get or
 * injectMembers, because until then every binding field is null.
 */
package com.velrolin.animate.ui.main;

import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.base.ChannelHelper;
import com.velrolin.animate.base.DateHelper;
import com.velrolin.animate.base.DeviceHelper;
import com.velrolin.animate.base.ToastHelper;
import com.velrolin.animate.storage.UpgradeStorage;
import com.velrolin.animate.storage.UserStorage;
import com.velrolin.animate.ui.base.BaseActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code com.velrolin.animate.ui.main.MainActivity}'s members.
 */
public final class MainActivity$$InjectAdapter extends Binding<MainActivity>
    implements MembersInjector<MainActivity>, Provider<MainActivity> {
  private Binding<ChannelHelper> channelHelper;
  private Binding<FanApi> fanApi;
  private Binding<ToastHelper> toastHelper;
  private Binding<UpgradeStorage> upgradeStorage;
  private Binding<DeviceHelper> deviceHelper;
  private Binding<UserStorage> userStorage;
  private Binding<DateHelper> dateHelper;
  private Binding<BaseActivity> baseActivity;

  public MainActivity$$InjectAdapter() {
    // Registered with singleton disabled, so each get() call builds a fresh activity rather than
    // returning a shared one.
    super("com.velrolin.animate.ui.main.MainActivity", "members/com.velrolin.animate.ui.main.MainActivity", false, MainActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    channelHelper = (Binding<ChannelHelper>) linker.requestBinding("com.velrolin.animate.base.ChannelHelper", MainActivity.class, getClass().getClassLoader());
    fanApi = (Binding<FanApi>) linker.requestBinding("com.velrolin.animate.api.fan.FanApi", MainActivity.class, getClass().getClassLoader());
    toastHelper = (Binding<ToastHelper>) linker.requestBinding("com.velrolin.animate.base.ToastHelper", MainActivity.class, getClass().getClassLoader());
    upgradeStorage = (Binding<UpgradeStorage>) linker.requestBinding("com.velrolin.animate.storage.UpgradeStorage", MainActivity.class, getClass().getClassLoader());
    deviceHelper = (Binding<DeviceHelper>) linker.requestBinding("com.velrolin.animate.base.DeviceHelper", MainActivity.class, getClass().getClassLoader());
    userStorage = (Binding<UserStorage>) linker.requestBinding("com.velrolin.animate.storage.UserStorage", MainActivity.class, getClass().getClassLoader());
    dateHelper = (Binding<DateHelper>) linker.requestBinding("com.velrolin.animate.base.DateHelper", MainActivity.class, getClass().getClassLoader());
    // Requested by its members key, so this binding injects BaseActivity's fields into the same
    // object rather than providing a new instance. injectMembers relies on it for everything the
    // superclass declares.
    baseActivity = (Binding<BaseActivity>) linker.requestBinding("members/com.velrolin.animate.ui.base.BaseActivity", MainActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All eight are listed as member-injection dependencies so the linker resolves and attaches
    // each of them before this binding is used.
    injectMembersBindings.add(channelHelper);
    injectMembersBindings.add(fanApi);
    injectMembersBindings.add(toastHelper);
    injectMembersBindings.add(upgradeStorage);
    injectMembersBindings.add(deviceHelper);
    injectMembersBindings.add(userStorage);
    injectMembersBindings.add(dateHelper);
    injectMembersBindings.add(baseActivity);
  }

  @Override
  public MainActivity get() {
    // Builds through the no-argument constructor and injects at once, so a provided activity never
    // comes out with null injected fields.
    MainActivity result = new MainActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MainActivity object) {
    object.channelHelper = channelHelper.get();
    object.fanApi = fanApi.get();
    object.toastHelper = toastHelper.get();
    object.upgradeStorage = upgradeStorage.get();
    object.deviceHelper = deviceHelper.get();
    object.userStorage = userStorage.get();
    object.dateHelper = dateHelper.get();
    // Superclass fields are filled after this class's own, by delegating to the BaseActivity
    // members binding.
    baseActivity.injectMembers(object);
  }

}

/*
 * Lets Dagger build and fill a FanDetailActivity. In attach, the linker resolves one binding per
 * injected field, plus a members binding for BaseActivity. getDependencies reports all of these as
 * members-injection dependencies. injectMembers then copies a value from each binding into the
 * activity's package-private fields, and finally hands the same object to the BaseActivity
 * binding. attach has to run before get or injectMembers, because every binding field is null
 * until then.
 */
package com.velrolin.animate.ui.detail;

import android.content.Context;

import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.base.DateHelper;
import com.velrolin.animate.base.DeviceHelper;
import com.velrolin.animate.base.FastBlurHelper;
import com.velrolin.animate.base.StringHelper;
import com.velrolin.animate.base.ToastHelper;
import com.velrolin.animate.base.UmengHelper;
import com.velrolin.animate.storage.DramaStorage;
import com.velrolin.animate.storage.UserStorage;
import com.velrolin.animate.ui.base.BaseActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injection Adapter used by Dagger to inject dependencies into the given object
 */
public final class FanDetailActivity$$InjectAdapter extends Binding<FanDetailActivity> implements MembersInjector<FanDetailActivity>, Provider<FanDetailActivity> {
  private Binding<Context> contextBinding;
  private Binding<FanApi> fanApiBinding;
  private Binding<DateHelper> dateHelperBinding;
  private Binding<StringHelper> stringHelperBinding;
  private Binding<ToastHelper> toastHelperBinding;
  private Binding<UserStorage> userStorageBinding;
  private Binding<DramaStorage> dramaStorageBinding;
  private Binding<DeviceHelper> deviceHelperBinding;
  private Binding<FastBlurHelper> fastBlurHelperBinding;
  private Binding<UmengHelper> umengHelperBinding;
  private Binding<BaseActivity> superMembersBinding;

  /**
   * The first key is the provider key and the second, with the "members/" prefix, is the
   * members-injection key. NOT_SINGLETON means every get() builds a new instance.
   */
  public FanDetailActivity$$InjectAdapter() {
    super("com.velrolin.animate.ui.detail.FanDetailActivity", "members/com.velrolin.animate.ui.detail.FanDetailActivity", NOT_SINGLETON, FanDetailActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    // Every request names FanDetailActivity as the class that needs the binding, so a binding that
    // cannot be resolved is reported against it. Keys are fully qualified type names.
    contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", FanDetailActivity.class, getClass().getClassLoader());
    fanApiBinding = (Binding<FanApi>) linker.requestBinding("com.velrolin.animate.api.fan.FanApi", FanDetailActivity.class, getClass().getClassLoader());
    dateHelperBinding = (Binding<DateHelper>) linker.requestBinding("com.velrolin.animate.base.DateHelper", FanDetailActivity.class, getClass().getClassLoader());
    stringHelperBinding = (Binding<StringHelper>) linker.requestBinding("com.velrolin.animate.base.StringHelper", FanDetailActivity.class, getClass().getClassLoader());
    toastHelperBinding = (Binding<ToastHelper>) linker.requestBinding("com.velrolin.animate.base.ToastHelper", FanDetailActivity.class, getClass().getClassLoader());
    userStorageBinding = (Binding<UserStorage>) linker.requestBinding("com.velrolin.animate.storage.UserStorage", FanDetailActivity.class, getClass().getClassLoader());
    dramaStorageBinding = (Binding<DramaStorage>) linker.requestBinding("com.velrolin.animate.storage.DramaStorage", FanDetailActivity.class, getClass().getClassLoader());
    deviceHelperBinding = (Binding<DeviceHelper>) linker.requestBinding("com.velrolin.animate.base.DeviceHelper", FanDetailActivity.class, getClass().getClassLoader());
    fastBlurHelperBinding = (Binding<FastBlurHelper>) linker.requestBinding("com.velrolin.animate.base.FastBlurHelper", FanDetailActivity.class, getClass().getClassLoader());
    umengHelperBinding = (Binding<UmengHelper>) linker.requestBinding("com.velrolin.animate.base.UmengHelper", FanDetailActivity.class, getClass().getClassLoader());
    // Requests the members-only key of BaseActivity, so the superclass's injected fields come from
    // its own adapter rather than from this one.
    superMembersBinding = (Binding<BaseActivity>) linker.requestBinding("members/com.velrolin.animate.ui.base.BaseActivity", FanDetailActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(contextBinding);
    injectMembersBindings.add(fanApiBinding);
    injectMembersBindings.add(dateHelperBinding);
    injectMembersBindings.add(stringHelperBinding);
    injectMembersBindings.add(toastHelperBinding);
    injectMembersBindings.add(userStorageBinding);
    injectMembersBindings.add(dramaStorageBinding);
    injectMembersBindings.add(deviceHelperBinding);
    injectMembersBindings.add(fastBlurHelperBinding);
    injectMembersBindings.add(umengHelperBinding);
    injectMembersBindings.add(superMembersBinding);
  }

  @Override
  public FanDetailActivity get() {
    // Calls the no-argument constructor and then fills the fields. Each call returns a new,
    // separately injected object.
    FanDetailActivity result = new FanDetailActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FanDetailActivity object) {
    // Each value is pulled from its binding at the moment of injection, so scoped or unscoped
    // behaviour follows the module that provides it.
    object.context = contextBinding.get();
    object.fanApi = fanApiBinding.get();
    object.dateHelper = dateHelperBinding.get();
    object.stringHelper = stringHelperBinding.get();
    object.toastHelper = toastHelperBinding.get();
    object.userStorage = userStorageBinding.get();
    object.dramaStorage = dramaStorageBinding.get();
    object.deviceHelper = deviceHelperBinding.get();
    object.fastBlurHelper = fastBlurHelperBinding.get();
    object.umengHelper = umengHelperBinding.get();
    // Runs after the subclass fields are set, so all of FanDetailActivity's own fields are filled
    // before BaseActivity's fields are.
    superMembersBinding.injectMembers(object);
  }

}

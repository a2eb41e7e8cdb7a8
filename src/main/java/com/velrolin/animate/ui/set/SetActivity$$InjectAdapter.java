/*
 * Dagger binding for SetActivity that fills its four injected fields and then hands the same
 * object to the BaseActionBarActivity members binding. attach must run first, because it resolves
 * each key through the Linker into the fields that getDependencies reports and that injectMembers
 * reads. get builds a fresh instance with the no-argument constructor and runs the same member
 * injection on it.
 */
package com.velrolin.animate.ui.set;

import android.content.Context;

import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.base.DataCleanHelper;
import com.velrolin.animate.base.ToastHelper;
import com.velrolin.animate.ui.base.BaseActionBarActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

@SuppressWarnings("ALL") public final class SetActivity$$InjectAdapter extends Binding<SetActivity> implements MembersInjector<SetActivity>, Provider<SetActivity> {
  private Binding<Context> context;
  private Binding<DataCleanHelper> dataCleanHelper;
  private Binding<ToastHelper> toastHelper;
  private Binding<FanApi> fanApi;
  private Binding<BaseActionBarActivity> supertype;

  /**
   * Registers both the provide key and the members/ key for SetActivity, with singleton set to
   * false and SetActivity.class as the class that requires it.
   */
  public SetActivity$$InjectAdapter() {
    super("com.velrolin.animate.ui.set.SetActivity", "members/com.velrolin.animate.ui.set.SetActivity", false, SetActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", SetActivity.class, getClass().getClassLoader());
    dataCleanHelper = (Binding<DataCleanHelper>) linker.requestBinding("com.velrolin.animate.base.DataCleanHelper", SetActivity.class, getClass().getClassLoader());
    toastHelper = (Binding<ToastHelper>) linker.requestBinding("com.velrolin.animate.base.ToastHelper", SetActivity.class, getClass().getClassLoader());
    fanApi = (Binding<FanApi>) linker.requestBinding("com.velrolin.animate.api.fan.FanApi", SetActivity.class, getClass().getClassLoader());
    // Requested by its members/ key, so only field injection of the parent class is resolved here,
    // not a way to construct it.
    supertype = (Binding<BaseActionBarActivity>) linker.requestBinding("members/com.velrolin.animate.ui.base.BaseActionBarActivity", SetActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five are member bindings; get() needs none for construction because the constructor
    // takes no arguments.
    injectMembersBindings.add(context);
    injectMembersBindings.add(dataCleanHelper);
    injectMembersBindings.add(toastHelper);
    injectMembersBindings.add(fanApi);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SetActivity get() {
    SetActivity result = new SetActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SetActivity object) {
    object.appContext = context.get();
    object.cacheCleaner = dataCleanHelper.get();
    object.toastHelper = toastHelper.get();
    object.fanApi = fanApi.get();
    // The parent's fields are filled after this class's own four, so the supertype binding always
    // runs last.
    supertype.injectMembers(object);
  }

}

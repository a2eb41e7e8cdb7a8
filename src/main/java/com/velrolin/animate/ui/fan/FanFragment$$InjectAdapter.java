/*
 * Dagger 1 binding that creates FanFragment instances and fills their injected fields. The linker
 * calls attach first to resolve the FanApi, DateHelper and Context bindings plus the members
 * binding of MyExProgressFragment, and getDependencies reports all four as members-injection
 * dependencies. Then get builds a fragment, and injectMembers sets the three fields before passing
 * the object on to the superclass binding. The fields are null until attach has run, so injecting
 * before linking fails.
 */
package com.velrolin.animate.ui.fan;

import android.content.Context;

import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.base.DateHelper;
import com.velrolin.animate.ui.base.MyExProgressFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FanFragment$$InjectAdapter extends Binding<FanFragment> implements MembersInjector<FanFragment>, Provider<FanFragment> {
  private Binding<FanApi> fanApi;
  private Binding<DateHelper> dateHelper;
  private Binding<Context> context;
  private Binding<MyExProgressFragment> supertype;

  public FanFragment$$InjectAdapter() {
    // The provide key is the class name and the members key adds the "members/" prefix; false
    // marks it as not a singleton, so every get returns a new fragment.
    super("com.velrolin.animate.ui.fan.FanFragment", "members/com.velrolin.animate.ui.fan.FanFragment", false, FanFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    fanApi = (Binding<FanApi>) linker.requestBinding("com.velrolin.animate.api.fan.FanApi", FanFragment.class, getClass().getClassLoader());
    dateHelper = (Binding<DateHelper>) linker.requestBinding("com.velrolin.animate.base.DateHelper", FanFragment.class, getClass().getClassLoader());
    context = (Binding<Context>) linker.requestBinding("android.content.Context", FanFragment.class, getClass().getClassLoader());
    // The two extra arguments pass false for mustHaveInjections and true for library, so
    // MyExProgressFragment is allowed to have no injectable members.
    supertype = (Binding<MyExProgressFragment>) linker.requestBinding("members/com.velrolin.animate.ui.base.MyExProgressFragment", FanFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(fanApi);
    injectMembersBindings.add(dateHelper);
    injectMembersBindings.add(context);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FanFragment get() {
    FanFragment result = new FanFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FanFragment object) {
    object.fanApi = fanApi.get();
    object.dateHelper = dateHelper.get();
    object.context = context.get();
    supertype.injectMembers(object);
  }

}

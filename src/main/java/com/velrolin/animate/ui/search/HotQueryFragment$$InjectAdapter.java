package com.velrolin.animate.ui.search;

import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.ui.base.MyExProgressFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates a HotQueryFragment and injects its members.
 */
public final class HotQueryFragment$$InjectAdapter extends Binding<HotQueryFragment> implements MembersInjector<HotQueryFragment>, Provider<HotQueryFragment> {
  /**
   * Set in attach(). injectMembers and get() rely on the linker having run first.
   */
  private Binding<FanApi> fanApi;
  private Binding<MyExProgressFragment> supertype;

  public HotQueryFragment$$InjectAdapter() {
    super("com.velrolin.animate.ui.search.HotQueryFragment", "members/com.velrolin.animate.ui.search.HotQueryFragment", NOT_SINGLETON, HotQueryFragment.class);
  }

  /**
   * Used internally by ObjectGraphs to link dependencies for Bindings.
   */
  @Override
  public void attach(Linker linker) {
    // FanApi is not provided here. It must be bound in the graph this fragment is injected from.
    fanApi = (Binding<FanApi>) linker.requestBinding("com.velrolin.animate.api.fan.FanApi", HotQueryFragment.class, getClass().getClassLoader());
    supertype = (Binding<MyExProgressFragment>) linker.requestBinding("members/com.velrolin.animate.ui.base.MyExProgressFragment", HotQueryFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally by ObjectGraphs to list this Binding's dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(fanApi);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally by ObjectGraphs to resolve constructor bindings.
   */
  @Override
  public HotQueryFragment get() {
    // Uses the no-argument constructor, so all dependencies arrive through member injection.
    HotQueryFragment result = new HotQueryFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally by ObjectGraphs to resolve member injection bindings.
   */
  @Override
  public void injectMembers(HotQueryFragment object) {
    // Fills this class's own field first, then the base class's fields through supertype.
    object.fanApi = fanApi.get();
    supertype.injectMembers(object);
  }

}

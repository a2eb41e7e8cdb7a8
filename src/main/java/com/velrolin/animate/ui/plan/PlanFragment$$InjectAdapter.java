package com.velrolin.animate.ui.plan;

import com.velrolin.animate.base.UmengHelper;
import com.velrolin.animate.storage.UserStorage;
import com.velrolin.animate.ui.main.MainActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code javax.inject.Provider} implementation for {@link PlanFragment}.
 */
public final class PlanFragment$$InjectAdapter extends Binding<PlanFragment> implements Provider<PlanFragment>, MembersInjector<PlanFragment> {
  /**
   * Resolved in attach and read on each injectMembers call.
   */
  private Binding<MainActivity> field_mainActivity;
  private Binding<UserStorage> field_userStorage;
  private Binding<UmengHelper> field_umengHelper;

  public PlanFragment$$InjectAdapter() {
    // Keys must match the class name exactly. NOT_SINGLETON makes get() build a new fragment each
    // time.
    super("com.velrolin.animate.ui.plan.PlanFragment", "members/com.velrolin.animate.ui.plan.PlanFragment", NOT_SINGLETON, PlanFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at runtime
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The graph must be able to provide MainActivity itself for the mainActivity field.
    field_mainActivity = (Binding<MainActivity>)linker.requestBinding("com.velrolin.animate.ui.main.MainActivity", PlanFragment.class, getClass().getClassLoader());
    field_userStorage = (Binding<UserStorage>)linker.requestBinding("com.velrolin.animate.storage.UserStorage", PlanFragment.class, getClass().getClassLoader());
    field_umengHelper = (Binding<UmengHelper>)linker.requestBinding("com.velrolin.animate.base.UmengHelper", PlanFragment.class, getClass().getClassLoader());
  }

  /**
   * Used internally get dependencies according to their dependency graph.
   * This method retrieves direct dependencies and optionally adds them to
   * a given set.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only members bindings are reported, because the no-argument constructor needs none.
    injectMembersBindings.add(field_mainActivity);
    injectMembersBindings.add(field_userStorage);
    injectMembersBindings.add(field_umengHelper);
  }

  /**
   * Used internally obtain instance for this provides binding.
   */
  @Override
  public PlanFragment get() {
    PlanFragment result = new PlanFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject dependencies into given instance.
   */
  @Override
  public void injectMembers(PlanFragment object) {
    // There is no supertype binding, so only these three fields are injected.
    object.mainActivity = field_mainActivity.get();
    object.userStorage = field_userStorage.get();
    object.umengHelper = field_umengHelper.get();
  }
}

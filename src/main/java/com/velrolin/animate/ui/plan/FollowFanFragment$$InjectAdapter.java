package com.velrolin.animate.ui.plan;

import com.velrolin.animate.storage.DramaStorage;
import com.velrolin.animate.ui.base.MyExProgressFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code javax.inject.Provider} implementation for {@link FollowFanFragment}.
 */
public final class FollowFanFragment$$InjectAdapter extends Binding<FollowFanFragment> implements Provider<FollowFanFragment>, MembersInjector<FollowFanFragment> {
  /**
   * Resolved in attach and read on each injectMembers call.
   */
  private Binding<DramaStorage> field_dramaStorage;
  private Binding<MyExProgressFragment> supertype;

  public FollowFanFragment$$InjectAdapter() {
    // The first key provides new instances and the "members/" key injects fields into an existing
    // one; both must match the class name exactly. NOT_SINGLETON makes get() return a new fragment
    // every time.
    super("com.velrolin.animate.ui.plan.FollowFanFragment", "members/com.velrolin.animate.ui.plan.FollowFanFragment", NOT_SINGLETON, FollowFanFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at runtime
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    field_dramaStorage = (Binding<DramaStorage>)linker.requestBinding("com.velrolin.animate.storage.DramaStorage", FollowFanFragment.class, getClass().getClassLoader());
    // Requested without requiring injections of its own, so the superclass links even if it
    // declares no @Inject fields.
    supertype = (Binding<MyExProgressFragment>)linker.requestBinding("members/com.velrolin.animate.ui.base.MyExProgressFragment", FollowFanFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally get dependencies according to their dependency graph.
   * This method retrieves direct dependencies and optionally adds them to
   * a given set.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only members bindings are reported, because the no-argument constructor needs none.
    injectMembersBindings.add(field_dramaStorage);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally obtain instance for this provides binding.
   */
  @Override
  public FollowFanFragment get() {
    FollowFanFragment result = new FollowFanFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject dependencies into given instance.
   */
  @Override
  public void injectMembers(FollowFanFragment object) {
    // This class's own field is injected first, then the fields declared on the superclass.
    object.dramaStorage = field_dramaStorage.get();
    supertype.injectMembers(object);
  }
}

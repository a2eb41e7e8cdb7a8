package com.velrolin.animate.ui.about;

import android.content.Context;

import com.velrolin.animate.ui.base.BaseActionTitleActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding that creates {@link AboutActivity} instances and injects their dependencies.
 */
public final class AboutActivity$$InjectAdapter extends Binding<AboutActivity> implements MembersInjector<AboutActivity>, Provider<AboutActivity> {
  private Binding<Context> contextBinding;
  private Binding<BaseActionTitleActivity> activityBinding;

  /**
   * The third argument is false, so each get() builds a new instance rather than a singleton.
   */
  public AboutActivity$$InjectAdapter() {
    super("com.velrolin.animate.ui.about.AboutActivity", "members/com.velrolin.animate.ui.about.AboutActivity", false, AboutActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Linking needs both bindings. The base-class one may have no injected fields, because
    // mustHaveInjections is false.
    contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", AboutActivity.class, getClass().getClassLoader());
    activityBinding = (Binding<BaseActionTitleActivity>) linker.requestBinding("members/com.velrolin.animate.ui.base.BaseActionTitleActivity", AboutActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies for bindings/providers that are
   * included into another graph from this one.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(contextBinding);
    injectMembersBindings.add(activityBinding);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<AboutActivity>}.
   */
  @Override
  public AboutActivity get() {
    // This only injects fields; no activity lifecycle runs on the returned instance.
    AboutActivity result = new AboutActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code MembersInjector<AboutActivity>}.
   */
  @Override
  public void injectMembers(AboutActivity object) {
    // attach must have run before this, or both bindings are still null.
    object.context = contextBinding.get();
    // Superclass members are injected after this class's own field.
    activityBinding.injectMembers(object);
  }
}

/*
 * Dagger adapter for SetActivityModule that reports the module's flags and entry points and
 * contributes one provides binding, keyed by SetActivity, whose get delegates to the module
 * instance it is given.
 */
package com.velrolin.animate.ui.set;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for SetActivityModule.
 */
@SuppressWarnings("ALL") public final class SetActivityModule$$ModuleAdapter extends ModuleAdapter<SetActivityModule> {
  /**
   * Lists the members key of SetActivity_, the class that this module declares as injectable.
   */
  private static final String[] INJECTS = new String[] {
    "members/com.velrolin.animate.ui.set.SetActivity_",
  };

  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
  };

  private static final Class<?>[] INCLUDES = new Class<?>[] {
  };

  public SetActivityModule$$ModuleAdapter() {
    super(com.velrolin.animate.ui.set.SetActivityModule.class, INJECTS, STATIC_INJECTIONS, true /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public void getBindings(BindingsGroup map, SetActivityModule module) {
    // Every lookup of SetActivity in a graph that uses this module goes to the adapter below,
    // which returns the module's activity.
    map.contributeProvidesBinding("com.velrolin.animate.ui.set.SetActivity", new ProvideSetActivityProvidesAdapter(module));
  }

  /**
   * A {@code Binding<SetActivity>} that calls the module's provider method; it has no arguments to inject.
   */
  public static final class ProvideSetActivityProvidesAdapter extends ProvidesBinding<SetActivity> implements Provider<SetActivity> {
    private final SetActivityModule module;

    public ProvideSetActivityProvidesAdapter(SetActivityModule module) {
      // The true flag marks the binding as singleton, matching @Singleton on provideSetActivity;
      // the last two strings name the module and its method.
      super("com.velrolin.animate.ui.set.SetActivity", true, "com.velrolin.animate.ui.set.SetActivityModule", "provideSetActivity");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public SetActivity get() {
      return module.provideSetActivity();
    }

  }
}

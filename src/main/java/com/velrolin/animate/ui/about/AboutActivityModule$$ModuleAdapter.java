/*
 * Describes AboutActivityModule to Dagger at run time: the entry points it injects, its flags and
 * a provider binding that hands out the module's activity. getBindings registers that one binding
 * under the activity's class name, and each get() on it delegates to the module's
 * provideAboutActivity.
 */
package com.velrolin.animate.ui.about;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of modules and their resolved dependency bindings.
 */
public final class AboutActivityModule$$ModuleAdapter extends ModuleAdapter<AboutActivityModule> {
  /**
   * The only entry point is the members key of the generated subclass, matching the module's
   * injects list.
   */
  private static final String[] INJECTS = { "members/com.velrolin.animate.ui.about.AboutActivity_", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public AboutActivityModule$$ModuleAdapter() {
    // Flags mirror the module annotation: overrides true, complete false, library true.
    super(com.velrolin.animate.ui.about.AboutActivityModule.class, INJECTS, STATIC_INJECTIONS, true /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public void getBindings(BindingsGroup map, AboutActivityModule module) {
    map.contributeProvidesBinding("com.velrolin.animate.ui.about.AboutActivity", new ProvideAboutActivityProvidesAdapter(module));
  }

  /**
   * A {@code Binding<AboutActivity>} which implements
   * {@link javax.inject.Provider}, with a dependency on the {@link AboutActivityModule}'s method {@code provideAboutActivity()}
   */
  public static final class ProvideAboutActivityProvidesAdapter extends ProvidesBinding<AboutActivity> implements Provider<AboutActivity> {
    private final AboutActivityModule module;

    public ProvideAboutActivityProvidesAdapter(AboutActivityModule module) {
      // The true argument marks the binding as a singleton, matching @Singleton on the provider
      // method.
      super("com.velrolin.animate.ui.about.AboutActivity", true, "com.velrolin.animate.ui.about.AboutActivityModule", "provideAboutActivity");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public AboutActivity get() {
      return module.provideAboutActivity();
    }
  }
}

/*
 * Describes SplashActivityModule to Dagger 1: the members keys it can inject and the one provider
 * it contributes. getBindings gives the graph a ProvideSplashActivityProvidesAdapter under the
 * SplashActivity key. That adapter's get calls back into the module instance it was built with, so
 * the value provided is whatever activity the module holds.
 */
package com.velrolin.animate.ui.splash;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods and {@code injects} for the
 * {@link SplashActivityModule}.
 *
 */
public final class SplashActivityModule$$ModuleAdapter extends ModuleAdapter<SplashActivityModule> {
  private static final String[] INJECTS = { "members/com.velrolin.animate.ui.splash.SplashActivity_", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {  };

  public SplashActivityModule$$ModuleAdapter() {
    super(SplashActivityModule.class, INJECTS, STATIC_INJECTIONS, true /*overrides*/, INCLUDES,
        false /*includeAllOverrides*/, true /*complete*/);
  }

  @Override public void getBindings(BindingsGroup map, SplashActivityModule module) {
    contributeBindings(map, module);
  }
  
  public void contributeBindings(BindingsGroup map, SplashActivityModule module) {
    map.contributeProvidesBinding("com.velrolin.animate.ui.splash.SplashActivity",
        new ProvideSplashActivityProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method's binding for {@code com.velrolin.animate.ui.splash.SplashActivity}.
   */
  public static final class ProvideSplashActivityProvidesAdapter extends ProvidesBinding<SplashActivity>
      implements Provider<SplashActivity> {
    private final SplashActivityModule module;

    public ProvideSplashActivityProvidesAdapter(SplashActivityModule module) {
      // The arguments are the provided key, true for singleton scope, and the module class and
      // method names that describe the binding.
      super("com.velrolin.animate.ui.splash.SplashActivity", true, "com.velrolin.animate.ui.splash.SplashActivityModule", "provideSplashActivity");
      this.module = module;
      // Marks this as a library binding, matching library = true on the module.
      setLibrary(true);
    }

    @Override public SplashActivity get() {
      return createSplashActivity();
    }
    public SplashActivity createSplashActivity() {
      return module.provideSplashActivity();
    }
  }
}

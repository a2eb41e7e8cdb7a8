/*
 * Dagger adapter for X5WebBrowserActivityModule: the constructor passes its injects list and
 * flags, and getBindings adds one provides binding that answers requests for X5WebBrowserActivity
 * by calling the module's provideWebBrowserActivity.
 */
package com.velrolin.animate.ui.web;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class X5WebBrowserActivityModule$$ModuleAdapter extends ModuleAdapter<X5WebBrowserActivityModule> {
    private static final String[] INJECTS = { "members/com.velrolin.animate.ui.web.X5WebBrowserActivity_", };
    private static final Class<?>[] STATIC_INJECTIONS = { };
    private static final Class<?>[] INCLUDES = { };

    public X5WebBrowserActivityModule$$ModuleAdapter() {
        // Flags in order are not overriding, not complete and library, matching the module
        // annotation.
        super(X5WebBrowserActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
    }

    @Override
    public void getBindings(BindingsGroup map, X5WebBrowserActivityModule module) {
        // Keyed by the plain class name, so the binding serves X5WebBrowserActivity itself, not
        // its members.
        map.contributeProvidesBinding("com.velrolin.animate.ui.web.X5WebBrowserActivity", new ProvideWebBrowserActivityProvidesAdapter(module));
    }

    /**
     * Binding that supplies the activity held by {@link X5WebBrowserActivityModule}.
     */
  public static final class ProvideWebBrowserActivityProvidesAdapter extends ProvidesBinding<X5WebBrowserActivity>
      implements Provider<X5WebBrowserActivity> {
    private final X5WebBrowserActivityModule module;

    public ProvideWebBrowserActivityProvidesAdapter(X5WebBrowserActivityModule module) {
      // True marks the binding as a singleton, matching @Singleton on the provider method.
      super("com.velrolin.animate.ui.web.X5WebBrowserActivity", true, "com.velrolin.animate.ui.web.X5WebBrowserActivityModule", "provideWebBrowserActivity");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public X5WebBrowserActivity get() {
      return module.provideWebBrowserActivity();
    }
  }
}

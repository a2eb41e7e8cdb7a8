/*
 * Registers the provider methods of MainActivityModule with Dagger's runtime object graph. The
 * constructor passes ModuleAdapter the member-injection keys and module flags. getBindings then
 * adds one ProvidesBinding per provided type, keyed by fully qualified class name. Each nested
 * adapter keeps the module instance it was built with and answers get() by calling the matching
 * module method. So the module, with its activity, must exist before the graph asks for bindings.
 * The true second argument in each binding's super call marks it as a singleton, so the graph
 * reuses the first instance it gets.
 */
package com.velrolin.animate.ui.main;

import com.velrolin.animate.ui.fan.FanFragment;
import com.velrolin.animate.ui.plan.PlanFragment;
import com.velrolin.animate.ui.user.UserFragment;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class MainActivityModule$$ModuleAdapter extends ModuleAdapter<MainActivityModule> {
  /**
   * Keys with the "members/" prefix name the types whose fields the graph may inject; the graph
   * checks injection requests for these eight types against this list.
   */
  private static final String[] INJECTS = { "members/com.velrolin.animate.ui.main.MainActivity_", "members/com.velrolin.animate.ui.fan.FanFragment_", "members/com.velrolin.animate.ui.fan.FanListFragment_", "members/com.velrolin.animate.ui.fan.FanRecyclerItem_", "members/com.velrolin.animate.ui.plan.PlanFragment_", "members/com.velrolin.animate.ui.plan.FollowFanFragment_", "members/com.velrolin.animate.ui.plan.PlanListFragment_", "members/com.velrolin.animate.ui.user.UserFragment_", };
  /**
   * Empty, so the module asks for no static field injection.
   */
  private static final Class<?>[] STATICS = {  };
  /**
   * Empty, so no other module is pulled in through this one.
   */
  private static final Class<?>[] INCLUDES = {  };

  public MainActivityModule$$ModuleAdapter() {
    // complete=false lets bindings this module needs come from other modules without failing
    // validation; library=true keeps bindings that no listed type uses from being reported.
    super(MainActivityModule.class, INJECTS, STATICS, false /* no overrides */, INCLUDES, false /* not complete */, true /* library */);
  }

  @Override
  public void getBindings(BindingsGroup map, MainActivityModule module) {
    // These keys have no "members/" prefix, so they are provision keys: a request for the plain
    // type resolves to the adapter's get().
    map.contributeProvidesBinding("com.velrolin.animate.ui.main.MainActivity", new ProvideMainActivityProvidesAdapter(module));
    map.contributeProvidesBinding("com.velrolin.animate.ui.fan.FanFragment", new ProvideFanFragmentProvidesAdapter(module));
    map.contributeProvidesBinding("com.velrolin.animate.ui.plan.PlanFragment", new ProvidePlanFragmentProvidesAdapter(module));
    map.contributeProvidesBinding("com.velrolin.animate.ui.user.UserFragment", new ProvideUserFragmentProvidesAdapter(module));
  }

  /**
   * Adapts the module's userFragment() to the Provider interface; the three sibling adapters
   * follow the same pattern for their own types.
   */
  public static final class ProvideUserFragmentProvidesAdapter extends ProvidesBinding<UserFragment> implements Provider<UserFragment> {
    private final MainActivityModule module;

    public ProvideUserFragmentProvidesAdapter(MainActivityModule module) {
      super("com.velrolin.animate.ui.user.UserFragment", true, "com.velrolin.animate.ui.main.MainActivityModule", "provideUserFragment");
      this.module = module;
      // Marks this binding as library, matching the module flag, so an unused binding is not
      // reported.
      setLibrary(true);
    }

    @Override
    public UserFragment get() {
      // Delegates to the module on every call; reuse comes from the singleton flag set in the
      // constructor, not from this method.
      return module.userFragment();
    }
  }

  public static final class ProvidePlanFragmentProvidesAdapter extends ProvidesBinding<PlanFragment> implements Provider<PlanFragment> {
    private final MainActivityModule module;

    public ProvidePlanFragmentProvidesAdapter(MainActivityModule module) {
      super("com.velrolin.animate.ui.plan.PlanFragment", true, "com.velrolin.animate.ui.main.MainActivityModule", "providePlanFragment");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public PlanFragment get() {
      return module.planFragment();
    }
  }

  public static final class ProvideFanFragmentProvidesAdapter extends ProvidesBinding<FanFragment> implements Provider<FanFragment> {
    private final MainActivityModule module;

    public ProvideFanFragmentProvidesAdapter(MainActivityModule module) {
      super("com.velrolin.animate.ui.fan.FanFragment", true, "com.velrolin.animate.ui.main.MainActivityModule", "provideFanFragment");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public FanFragment get() {
      return module.fanFragment();
    }
  }

  public static final class ProvideMainActivityProvidesAdapter extends ProvidesBinding<MainActivity> implements Provider<MainActivity> {
    private final MainActivityModule module;

    public ProvideMainActivityProvidesAdapter(MainActivityModule module) {
      super("com.velrolin.animate.ui.main.MainActivity", true, "com.velrolin.animate.ui.main.MainActivityModule", "provideMainActivity");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public MainActivity get() {
      return module.mainActivity();
    }
  }
}

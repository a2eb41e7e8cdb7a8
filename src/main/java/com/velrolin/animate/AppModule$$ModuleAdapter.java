package com.velrolin.animate;

import android.app.AlarmManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.otto.Bus;
import com.velrolin.animate.base.DateHelper;
import com.velrolin.animate.storage.DramaStorage;
import com.velrolin.animate.storage.UpgradeStorage;
import com.velrolin.animate.storage.UserStorage;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;
import java.util.TimeZone;

import javax.inject.Provider;

/**
 * A manifest of the bindings provided by the {@link AppModule}
 * module.
 * <p>
 * Modules list their entry points with the {@code injects} property of the {@code Module} annotation.
 * Entry points may be either the concrete type for constructor injections, or a particular class
 * supertype for member injections.
 * <p>
 * Module adapters are internal to dependency injection and have no user-serviceable parts.
 */
public final class AppModule$$ModuleAdapter extends ModuleAdapter<AppModule> {
  /**
   * Empty, matching the empty injects list, so this module declares no entry points, static
   * injections or includes.
   */
  private static final String[] INJECTS = {

  };
  private static final Class<?>[] STATIC_INJECTIONS = {

  };
  private static final Class<?>[] INCLUDES = {

  };

  public AppModule$$ModuleAdapter() {
    // These flags mirror the @Module annotation on AppModule: no overrides, not complete, library.
    // Changing one side without the other makes the module behave differently from its annotation.
    super(AppModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public void getBindings(BindingsGroup map, AppModule module) {
    addBindings(map, module);
  }

  /**
   * Each key must match exactly the key a consumer requests; a mismatch shows up as a missing
   * binding when the graph links. Named keys carry the qualifier text, which keeps the two Bus
   * bindings apart.
   */
  public void addBindings(BindingsGroup map, AppModule module) {
    map.contributeProvidesBinding("android.content.Context", new ProvideContextProvidesAdapter(module));
    map.contributeProvidesBinding("android.os.Handler", new MainHandlerProvidesAdapter(module));
    map.contributeProvidesBinding("android.telephony.TelephonyManager", new ProvideTelephonyManagerProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.pm.PackageManager", new ProvidePackageManagerProvidesAdapter(module));
    map.contributeProvidesBinding("android.view.LayoutInflater", new ProvideLayoutInflaterProvidesAdapter(module));
    map.contributeProvidesBinding("java.util.TimeZone", new ProvideTimeZoneProvidesAdapter(module));
    map.contributeProvidesBinding("android.view.WindowManager", new ProvideWindowManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.okhttp.OkHttpClient", new ProvideOkHttpClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.gson.Gson", new ProvideGsonProvidesAdapter(module));
    map.contributeProvidesBinding("android.app.AlarmManager", new ProvideAlarmManagerProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=any)/com.squareup.otto.Bus", new ProvideAnyBusProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=main)/com.squareup.otto.Bus", new ProvideMainBusProvidesAdapter(module));
    map.contributeProvidesBinding("com.velrolin.animate.storage.UserStorage", new ProvideUserStorageProvidesAdapter(module));
    map.contributeProvidesBinding("com.velrolin.animate.storage.DramaStorage", new ProvideDramaStorageProvidesAdapter(module));
    map.contributeProvidesBinding("com.velrolin.animate.storage.UpgradeStorage", new ProvideUpgradeStorageProvidesAdapter(module));
    map.contributeProvidesBinding("com.velrolin.animate.base.DateHelper", new ProvideDateHelperProvidesAdapter(module));
    map.contributeProvidesBinding("com.velrolin.animate.FollowInfoDao", new ProvideFollowInfoDaoProvidesAdapter(module));
  }

  /**
   * A {@code ProvidesBinding} which implements {@link javax.inject.Provider}.
   * <p>
   * Scoping annotations are copied from the provider method annotations.
   * <p>
   * The library flag is copied from the {@code @Module} annotation on the module class.
   */
  public static final class MainHandlerProvidesAdapter extends ProvidesBinding<Handler> implements Provider<Handler> {
    private final AppModule module;

    public MainHandlerProvidesAdapter(AppModule module) {
      // The true flag marks the binding as singleton, matching @Singleton on mainHandler, so the
      // graph hands out one instance. The key is unqualified, so every plain Handler request
      // receives this handler.
      super("android.os.Handler", true, "com.velrolin.animate.AppModule", "mainHandler");
      this.module = module;
      // A library binding may stay unrequested without failing graph validation.
      setLibrary(true);
    }

    @Override
    public Handler get() {
      return createHandler();
    }

    public Handler createHandler() {
      // Calls the module method on every invocation; reuse of one instance comes from the
      // singleton flag, not from this method.
      return module.mainHandler();
    }


  }

  /**
   * A {@code ProvidesBinding} which implements {@link javax.inject.Provider}.
   * <p>
   * Scoping annotations are copied from the provider method annotations.
   * <p>
   * The library flag is copied from the {@code @Module} annotation on the module class.
   */
  public static final class ProvideContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    private final AppModule module;

    public ProvideContextProvidesAdapter(AppModule module) {
      // This binding serves every Context request in the graph, including those made by the
      // AlarmManager, LayoutInflater and PackageManager adapters.
      super("android.content.Context", true, "com.velrolin.animate.AppModule", "provideContext");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Context get() {
      return createContext();
    }

    public Context createContext() {
      return module.provideContext();
    }


  }

  /**
   * A {@code ProvidesBinding} which implements {@link javax.inject.Provider}.
   * <p>
   * Scoping annotations are copied from the provider method annotations.
   * <p>
   * The library flag is copied from the {@code @Module} annotation on the module class.
   */
  public static final class ProvideAnyBusProvidesAdapter extends ProvidesBinding<Bus> implements Provider<Bus> {
    private final AppModule module;

    public ProvideAnyBusProvidesAdapter(AppModule module) {
      // The key embeds the "any" qualifier and must match the key used in addBindings character
      // for character.
      super("@javax.inject.Named(value=any)/com.squareup.otto.Bus", true, "com.velrolin.animate.AppModule", "provideAnyBus");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Bus get() {
      return createAnyBus();
    }

    public Bus createAnyBus() {
      return module.provideAnyBus();
    }


  }

  /**
   * A {@code ProvidesBinding} which implements {@link javax.inject.Provider}.
   * <p>
   * Scoping annotations are copied from the provider method annotations.
   * <p>
   * The library flag is copied from the {@code @Module} annotation on the module class.
   */
  public static final class ProvideAlarmManagerProvidesAdapter extends ProvidesBinding<AlarmManager> implements Provider<AlarmManager> {
    private final AppModule module;
    private Binding<Context> context;

    public ProvideAlarmManagerProvidesAdapter(AppModule module) {
      super("android.app.AlarmManager", true, "com.velrolin.animate.AppModule", "provideAlarmManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Resolves Context through the graph under the same key used in addBindings. Until this runs
      // the field is null and get would throw.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", AppModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Declaring Context here lets graph validation see the dependency. If it is dropped, a
      // missing Context binding goes unnoticed until get runs.
      getBindings.add(context);
    }

    @Override
    public AlarmManager get() {
      return createAlarmManager();
    }

    public AlarmManager createAlarmManager() {
      // The Context passed in comes from the graph binding, which here is the module's application
      // context.
      return module.provideAlarmManager(context.get());
    }


  }

  /**
   * A {@code ProvidesBinding} which implements {@link javax.inject.Provider}.
   * <p>
   * Scoping annotations are copied from the provider method annotations.
   * <p>
   * The library flag is copied from the {@code @Module} annotation on the module class.
   */
  public static final class ProvideGsonProvidesAdapter extends ProvidesBinding<Gson> implements Provider<Gson> {
    private final AppModule module;

    public ProvideGsonProvidesAdapter(AppModule module) {
      super("com.google.gson.Gson", true, "com.velrolin.animate.AppModule", "provideGson");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Gson get() {
      return createGson();
    }

    public Gson createGson() {
      return module.provideGson();
    }


  }

  /**
   * A {@code ProvidesBinding} which implements {@link javax.inject.Provider}.
   * <p>
   * Scoping annotations are copied from the provider method annotations.
   * <p>
   * The library flag is copied from the {@code @Module} annotation on the module class.
   */
  public static final class ProvideOkHttpClientProvidesAdapter extends ProvidesBinding<OkHttpClient> implements Provider<OkHttpClient> {
    private final AppModule module;

    public ProvideOkHttpClientProvidesAdapter(AppModule module) {
      super("com.squareup.okhttp.OkHttpClient", true, "com.velrolin.animate.AppModule", "provideOkHttpClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public OkHttpClient get() {
      return createOkHttpClient();
    }

    public OkHttpClient createOkHttpClient() {
      return module.provideOkHttpClient();
    }


  }

  /**
   * A {@code ProvidesBinding} which implements {@link javax.inject.Provider}.
   * <p>
   * Scoping annotations are copied from the provider method annotations.
   * <p>
   * The library flag is copied from the {@code @Module} annotation on the module class.
   */
  public static final class ProvideWindowManagerProvidesAdapter extends ProvidesBinding<WindowManager> implements Provider<WindowManager> {
    private final AppModule module;

    public ProvideWindowManagerProvidesAdapter(AppModule module) {
      super("android.view.WindowManager", true, "com.velrolin.animate.AppModule", "provideWindowManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public WindowManager get() {
      return createWindowManager();
    }

    public WindowManager createWindowManager() {
      return module.provideWindowManager();
    }


  }

  /**
   * A {@code ProvidesBinding} which implements {@link javax.inject.Provider}.
   * <p>
   * Scoping annotations are copied from the provider method annotations.
   * <p>
   * The library flag is copied from the {@code @Module} annotation on the module class.
   */
  public static final class ProvideTimeZoneProvidesAdapter extends ProvidesBinding<TimeZone> implements Provider<TimeZone> {
    private final AppModule module;

    public ProvideTimeZoneProvidesAdapter(AppModule module) {
      super("java.util.TimeZone", true, "com.velrolin.animate.AppModule", "provideTimeZone");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public TimeZone get() {
      return createTimeZone();
    }

    public TimeZone createTimeZone() {
      // May return null when the time zone lookup fails, so consumers must accept null.
      return module.provideTimeZone();
    }


  }

  /**
   * A {@code ProvidesBinding} which implements {@link javax.inject.Provider}.
   * <p>
   * Scoping annotations are copied from the provider method annotations.
   * <p>
   * The library flag is copied from the {@code @Module} annotation on the module class.
   */
  public static final class ProvideLayoutInflaterProvidesAdapter extends ProvidesBinding<LayoutInflater> implements Provider<LayoutInflater> {
    private final AppModule module;
    private Binding<Context> context;

    public ProvideLayoutInflaterProvidesAdapter(AppModule module) {
      super("android.view.LayoutInflater", true, "com.velrolin.animate.AppModule", "provideLayoutInflater");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", AppModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public LayoutInflater get() {
      return createLayoutInflater();
    }

    public LayoutInflater createLayoutInflater() {
      return module.provideLayoutInflater(context.get());
    }


  }

  /**
   * A {@code ProvidesBinding} which implements {@link javax.inject.Provider}.
   * <p>
   * Scoping annotations are copied from the provider method annotations.
   * <p>
   * The library flag is copied from the {@code @Module} annotation on the module class.
   */
  public static final class ProvidePackageManagerProvidesAdapter extends ProvidesBinding<PackageManager> implements Provider<PackageManager> {
    private final AppModule module;
    private Binding<Context> context;

    public ProvidePackageManagerProvidesAdapter(AppModule module) {
      super("android.content.pm.PackageManager", true, "com.velrolin.animate.AppModule", "providePackageManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", AppModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public PackageManager get() {
      return createPackageManager();
    }

    public PackageManager createPackageManager() {
      return module.providePackageManager(context.get());
    }


  }

  /**
   * A {@code ProvidesBinding} which implements {@link javax.inject.Provider}.
   * <p>
   * Scoping annotations are copied from the provider method annotations.
   * <p>
   * The library flag is copied from the {@code @Module} annotation on the module class.
   */
  public static final class ProvideTelephonyManagerProvidesAdapter extends ProvidesBinding<TelephonyManager> implements Provider<TelephonyManager> {
    private final AppModule module;

    public ProvideTelephonyManagerProvidesAdapter(AppModule module) {
      super("android.telephony.TelephonyManager", true, "com.velrolin.animate.AppModule", "provideTelephonyManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public TelephonyManager get() {
      return createTelephonyManager();
    }

    public TelephonyManager createTelephonyManager() {
      // Unlike the AlarmManager adapter, this one has no Context dependency. The module uses its
      // own stored context, so a different Context binding would not reach it.
      return module.provideTelephonyManager();
    }


  }

  /**
   * A {@code ProvidesBinding} which implements {@link javax.inject.Provider}.
   * <p>
   * Scoping annotations are copied from the provider method annotations.
   * <p>
   * The library flag is copied from the {@code @Module} annotation on the module class.
   */
  public static final class ProvideMainBusProvidesAdapter extends ProvidesBinding<Bus> implements Provider<Bus> {
    private final AppModule module;

    public ProvideMainBusProvidesAdapter(AppModule module) {
      // The key embeds the "main" qualifier; it must match the key in addBindings exactly.
      super("@javax.inject.Named(value=main)/com.squareup.otto.Bus", true, "com.velrolin.animate.AppModule", "provideMainBus");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Bus get() {
      return createMainBus();
    }

    public Bus createMainBus() {
      return module.provideMainBus();
    }


  }

  /**
   * A {@code ProvidesBinding} which implements {@link javax.inject.Provider}.
   * <p>
   * Scoping annotations are copied from the provider method annotations.
   * <p>
   * The library flag is copied from the {@code @Module} annotation on the module class.
   */
  public static final class ProvideUserStorageProvidesAdapter extends ProvidesBinding<UserStorage> implements Provider<UserStorage> {
    private final AppModule module;

    public ProvideUserStorageProvidesAdapter(AppModule module) {
      super("com.velrolin.animate.storage.UserStorage", true, "com.velrolin.animate.AppModule", "provideUserStorage");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public UserStorage get() {
      return createUserStorage();
    }

    public UserStorage createUserStorage() {
      return module.provideUserStorage();
    }


  }

  /**
   * A {@code ProvidesBinding} which implements {@link javax.inject.Provider}.
   * <p>
   * Scoping annotations are copied from the provider method annotations.
   * <p>
   * The library flag is copied from the {@code @Module} annotation on the module class.
   */
  public static final class ProvideDramaStorageProvidesAdapter extends ProvidesBinding<DramaStorage> implements Provider<DramaStorage> {
    private final AppModule module;

    public ProvideDramaStorageProvidesAdapter(AppModule module) {
      super("com.velrolin.animate.storage.DramaStorage", true, "com.velrolin.animate.AppModule", "provideDramaStorage");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public DramaStorage get() {
      return createDramaStorage();
    }

    public DramaStorage createDramaStorage() {
      return module.provideDramaStorage();
    }


  }

  /**
   * A {@code ProvidesBinding} which implements {@link javax.inject.Provider}.
   * <p>
   * Scoping annotations are copied from the provider method annotations.
   * <p>
   * The library flag is copied from the {@code @Module} annotation on the module class.
   */
  public static final class ProvideUpgradeStorageProvidesAdapter extends ProvidesBinding<UpgradeStorage> implements Provider<UpgradeStorage> {
    private final AppModule module;

    public ProvideUpgradeStorageProvidesAdapter(AppModule module) {
      super("com.velrolin.animate.storage.UpgradeStorage", true, "com.velrolin.animate.AppModule", "provideUpgradeStorage");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public UpgradeStorage get() {
      return createUpgradeStorage();
    }

    public UpgradeStorage createUpgradeStorage() {
      return module.provideUpgradeStorage();
    }


  }

  /**
   * A {@code ProvidesBinding} which implements {@link javax.inject.Provider}.
   * <p>
   * Scoping annotations are copied from the provider method annotations.
   * <p>
   * The library flag is copied from the {@code @Module} annotation on the module class.
   */
  public static final class ProvideDateHelperProvidesAdapter extends ProvidesBinding<DateHelper> implements Provider<DateHelper> {
    private final AppModule module;

    public ProvideDateHelperProvidesAdapter(AppModule module) {
      super("com.velrolin.animate.base.DateHelper", true, "com.velrolin.animate.AppModule", "provideDateHelper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public DateHelper get() {
      return createDateHelper();
    }

    public DateHelper createDateHelper() {
      return module.provideDateHelper();
    }


  }

  /**
   * A {@code ProvidesBinding} which implements {@link javax.inject.Provider}.
   * <p>
   * Scoping annotations are copied from the provider method annotations.
   * <p>
   * The library flag is copied from the {@code @Module} annotation on the module class.
   */
  public static final class ProvideFollowInfoDaoProvidesAdapter extends ProvidesBinding<FollowInfoDao> implements Provider<FollowInfoDao> {
    private final AppModule module;
    private Binding<Context> context;

    public ProvideFollowInfoDaoProvidesAdapter(AppModule module) {
      super("com.velrolin.animate.FollowInfoDao", true, "com.velrolin.animate.AppModule", "provideFollowInfoDao");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", AppModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public FollowInfoDao get() {
      return createFollowInfoDao();
    }

    public FollowInfoDao createFollowInfoDao() {
      return module.provideFollowInfoDao(context.get());
    }


  }
}

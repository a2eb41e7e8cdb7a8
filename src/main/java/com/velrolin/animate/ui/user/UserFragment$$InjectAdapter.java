/*
 * Builds UserFragment objects and injects their fields for a Dagger 1 object graph. attach
 * resolves seven bindings keyed by class name, plus the members binding of the superclass
 * MyExProgressFragment. injectFields then copies one value from each of the seven into the
 * matching field and lets the superclass binding fill its own fields on the same object. attach
 * must run before get, injectMembers or createInstance, because until then every binding field is
 * null.
 */
package com.velrolin.animate.ui.user;

import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.base.DataCleanHelper;
import com.velrolin.animate.base.DeviceHelper;
import com.velrolin.animate.base.ToastHelper;
import com.velrolin.animate.base.UmengHelper;
import com.velrolin.animate.storage.UserStorage;
import com.velrolin.animate.ui.base.MyExProgressFragment;
import com.velrolin.animate.ui.main.MainActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing an object's field injections.
 * Also injects members on the object's superclass.
 */
public final class UserFragment$$InjectAdapter extends Binding<UserFragment>
    implements MembersInjector<UserFragment>,Provider<UserFragment> {
  private Binding<MainActivity> mainActivityBinding;
  private Binding<DeviceHelper> deviceHelperBinding;
  private Binding<DataCleanHelper> dataCleanHelperBinding;
  private Binding<ToastHelper> toastHelperBinding;
  private Binding<UserStorage> userStorageBinding;
  private Binding<FanApi> fanApiBinding;
  private Binding<UmengHelper> umengHelperBinding;
  private Binding<MyExProgressFragment> progressFragmentBinding;


  @Override public UserFragment get() {
    return createInstance();
  }

  @Override public void injectMembers(UserFragment target) {
    injectFields(target);
  }

  public UserFragment$$InjectAdapter() {
    // false marks the binding as not singleton, so each get returns a new UserFragment.
    super("com.velrolin.animate.ui.user.UserFragment",
          "members/com.velrolin.animate.ui.user.UserFragment",
          false,
          UserFragment.class);
  }
  @Override public void attach(Linker linker) {
    // Each plain key is a fully qualified class name. For example, the DeviceHelper key resolves
    // to the graph's binding for DeviceHelper, and injectFields assigns that binding's get result
    // to result.deviceHelper.
    mainActivityBinding = (Binding<MainActivity>) linker.requestBinding("com.velrolin.animate.ui.main.MainActivity",
        UserFragment.class, getClass().getClassLoader());
    deviceHelperBinding = (Binding<DeviceHelper>) linker.requestBinding("com.velrolin.animate.base.DeviceHelper",
        UserFragment.class, getClass().getClassLoader());
    dataCleanHelperBinding = (Binding<DataCleanHelper>) linker.requestBinding("com.velrolin.animate.base.DataCleanHelper",
        UserFragment.class, getClass().getClassLoader());
    toastHelperBinding = (Binding<ToastHelper>) linker.requestBinding("com.velrolin.animate.base.ToastHelper",
        UserFragment.class, getClass().getClassLoader());
    userStorageBinding = (Binding<UserStorage>) linker.requestBinding("com.velrolin.animate.storage.UserStorage",
        UserFragment.class, getClass().getClassLoader());
    fanApiBinding = (Binding<FanApi>) linker.requestBinding("com.velrolin.animate.api.fan.FanApi",
        UserFragment.class, getClass().getClassLoader());
    umengHelperBinding = (Binding<UmengHelper>) linker.requestBinding("com.velrolin.animate.base.UmengHelper",
        UserFragment.class, getClass().getClassLoader());
    // Requested by its members key, so the superclass binding is used only to inject fields, never
    // to construct.
    progressFragmentBinding = (Binding<MyExProgressFragment>) linker.requestBinding(
        "members/com.velrolin.animate.ui.base.MyExProgressFragment", UserFragment.class,
        getClass().getClassLoader(), false,
        true);
  }
  /**
   * All eight go to injectMembersBindings and none to getBindings, because construction takes no
   * injected arguments.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mainActivityBinding);
    injectMembersBindings.add(deviceHelperBinding);
    injectMembersBindings.add(dataCleanHelperBinding);
    injectMembersBindings.add(toastHelperBinding);
    injectMembersBindings.add(userStorageBinding);
    injectMembersBindings.add(fanApiBinding);
    injectMembersBindings.add(umengHelperBinding);
    injectMembersBindings.add(progressFragmentBinding);
  }

  public UserFragment createInstance() {
    UserFragment result;
    result = new UserFragment();
    injectFields(result);
    return result;
  }

  /**
   * The seven values are fetched again on every call, so each binding's own scope decides whether
   * two fragments share an instance.
   */
  public void injectFields(UserFragment result) {
    result.mainActivity = mainActivityBinding.get();
    result.deviceHelper = deviceHelperBinding.get();
    result.dataCleanHelper = dataCleanHelperBinding.get();
    result.toastHelper = toastHelperBinding.get();
    result.userStorage = userStorageBinding.get();
    result.fanApi = fanApiBinding.get();
    result.umengHelper = umengHelperBinding.get();
    progressFragmentBinding.injectMembers(result);
  }

}

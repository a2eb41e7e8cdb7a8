/*
 * Dagger binding that creates CategoryDetailFragment instances and fills their injected fields.
 * attach asks the Linker for one binding per dependency by its key string, plus the members
 * binding of MyExProgressFragment. getDependencies reports all of them as members-injection
 * dependencies. injectMembers copies a value from each into the fragment and then lets the parent
 * binding fill the superclass's members. The binding fields stay null until attach runs, so attach
 * must come before get or injectMembers.
 */
package com.velrolin.animate.ui.category;

import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.base.FeedBackHelper;
import com.velrolin.animate.base.ToastHelper;
import com.velrolin.animate.base.UmengHelper;
import com.velrolin.animate.storage.DramaStorage;
import com.velrolin.animate.storage.UserStorage;
import com.velrolin.animate.ui.base.MyExProgressFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * This class is responsible for dependency injection. It has an injection
 * adapter for each injected class. This adapter can create instances of the injected class,
 * and inject its necessary dependencies.
 * <p/>
 * Here are the bindings provided by this application:
 * <pre>
 * com.velrolin.animate.ui.category.CategoryDetailFragment (members injection)
 *   [javax.inject.Provider[com.velrolin.animate.api.fan.FanApi],
 *    javax.inject.Provider[com.velrolin.animate.storage.UserStorage],
 *    javax.inject.Provider[com.velrolin.animate.storage.DramaStorage],
 *    javax.inject.Provider[com.velrolin.animate.base.ToastHelper],
 *    javax.inject.Provider[com.velrolin.animate.base.UmengHelper],
 *    javax.inject.Provider[com.velrolin.animate.base.FeedBackHelper],
 *    members/com.velrolin.animate.ui.base.MyExProgressFragment]
 * </pre>
 */
public final class CategoryDetailFragment$$InjectAdapter extends Binding<CategoryDetailFragment> implements MembersInjector<CategoryDetailFragment>, Provider<CategoryDetailFragment> {
  private Binding<FanApi> fanApiBinding;
  private Binding<UserStorage> userStorageBinding;
  private Binding<DramaStorage> dramaStorageBinding;
  private Binding<ToastHelper> toastHelperBinding;
  private Binding<UmengHelper> umengHelperBinding;
  private Binding<FeedBackHelper> feedBackHelperBinding;
  private Binding<MyExProgressFragment> parentBinding;

  public CategoryDetailFragment$$InjectAdapter() {
    // The first key is the provider key and the second, with the "members/" prefix, is the
    // members-injection key. The false flag marks the binding as not a singleton, so each get
    // builds a new fragment.
    super("com.velrolin.animate.ui.category.CategoryDetailFragment", "members/com.velrolin.animate.ui.category.CategoryDetailFragment", false, CategoryDetailFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key string must equal the fully qualified name under which the graph binds that type.
    // CategoryDetailFragment is passed as the class that requires it.
    fanApiBinding = (Binding<FanApi>) linker.requestBinding("com.velrolin.animate.api.fan.FanApi", CategoryDetailFragment.class, getClass().getClassLoader());
    userStorageBinding = (Binding<UserStorage>) linker.requestBinding("com.velrolin.animate.storage.UserStorage", CategoryDetailFragment.class, getClass().getClassLoader());
    dramaStorageBinding = (Binding<DramaStorage>) linker.requestBinding("com.velrolin.animate.storage.DramaStorage", CategoryDetailFragment.class, getClass().getClassLoader());
    toastHelperBinding = (Binding<ToastHelper>) linker.requestBinding("com.velrolin.animate.base.ToastHelper", CategoryDetailFragment.class, getClass().getClassLoader());
    umengHelperBinding = (Binding<UmengHelper>) linker.requestBinding("com.velrolin.animate.base.UmengHelper", CategoryDetailFragment.class, getClass().getClassLoader());
    feedBackHelperBinding = (Binding<FeedBackHelper>) linker.requestBinding("com.velrolin.animate.base.FeedBackHelper", CategoryDetailFragment.class, getClass().getClassLoader());
    // The parent is requested by its members key, so it only injects fields into an existing
    // object and never creates a MyExProgressFragment.
    parentBinding = (Binding<MyExProgressFragment>) linker.requestBinding("members/com.velrolin.animate.ui.base.MyExProgressFragment", CategoryDetailFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into injectMembersBindings because all values arrive through fields.
    // getBindings stays empty since the constructor takes no arguments.
    injectMembersBindings.add(fanApiBinding);
    injectMembersBindings.add(userStorageBinding);
    injectMembersBindings.add(dramaStorageBinding);
    injectMembersBindings.add(toastHelperBinding);
    injectMembersBindings.add(umengHelperBinding);
    injectMembersBindings.add(feedBackHelperBinding);
    injectMembersBindings.add(parentBinding);
  }

  @Override
  public CategoryDetailFragment get() {
    CategoryDetailFragment result = new CategoryDetailFragment();
    // The no-argument constructor receives nothing, so a fragment from get is usable only after
    // injectMembers.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CategoryDetailFragment object) {
    // Each field gets whatever its binding's get returns. Whether that value is shared or new
    // depends on that binding, not on this adapter.
    object.fanApi = fanApiBinding.get();
    object.userStorage = userStorageBinding.get();
    object.dramaStorage = dramaStorageBinding.get();
    object.toastHelper = toastHelperBinding.get();
    object.umengHelper = umengHelperBinding.get();
    object.feedBackHelper = feedBackHelperBinding.get();
    // The superclass's injected fields are filled last, through the parent's own members binding.
    parentBinding.injectMembers(object);
  }

}

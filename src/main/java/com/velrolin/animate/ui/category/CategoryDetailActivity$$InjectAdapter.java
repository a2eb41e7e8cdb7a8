/*
 * A Dagger binding for CategoryDetailActivity. attach resolves a ToastHelper binding and the
 * BaseActivity members binding. injectMembers sets toastHelper, then lets the BaseActivity binding
 * fill the inherited fields. get builds the activity with its no-argument constructor and then
 * injects it, so attach has to run first.
 */
package com.velrolin.animate.ui.category;

import com.velrolin.animate.base.ToastHelper;
import com.velrolin.animate.ui.base.BaseActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing a type that can be injected or provided. This binding depends on
 * bindings for each of the type's injectable constructor parameters, injectable fields,
 * and the injectable fields of all supertypes.
 */
public final class CategoryDetailActivity$$InjectAdapter extends Binding<CategoryDetailActivity>
    implements MembersInjector<CategoryDetailActivity>, Provider<CategoryDetailActivity> {
  private Binding<ToastHelper> toastHelperBinding;
  private Binding<BaseActivity> baseActivityBinding;

  public CategoryDetailActivity$$InjectAdapter() {
    super("com.velrolin.animate.ui.category.CategoryDetailActivity", "members/com.velrolin.animate.ui.category.CategoryDetailActivity", false,
        CategoryDetailActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    toastHelperBinding = (Binding<ToastHelper>) linker.requestBinding("com.velrolin.animate.base.ToastHelper", CategoryDetailActivity.class, getClass().getClassLoader());
    baseActivityBinding = (Binding<BaseActivity>) linker.requestBinding("members/com.velrolin.animate.ui.base.BaseActivity", CategoryDetailActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Only field injections are listed. The constructor needs nothing, so getBindings stays
   * untouched.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(toastHelperBinding);
    injectMembersBindings.add(baseActivityBinding);
  }

  @Override
  public CategoryDetailActivity get() {
    CategoryDetailActivity result = new CategoryDetailActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CategoryDetailActivity object) {
    object.toastHelper = toastHelperBinding.get();
    baseActivityBinding.injectMembers(object);
  }

}

/*
 * A Dagger binding that builds and fills a CategoryActivity. It sets the FanApi field, then hands
 * the inherited fields to the BaseActionTitleActivity members binding. attach must run before get
 * or injectMembers, because attach is what resolves both bindings through the Linker.
 */
package com.velrolin.animate.ui.category;

import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.ui.base.BaseActionTitleActivity;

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
public final class CategoryActivity$$InjectAdapter extends Binding<CategoryActivity>
    implements MembersInjector<CategoryActivity>, Provider<CategoryActivity> {
  private Binding<FanApi> fanApiBinding;
  private Binding<BaseActionTitleActivity> baseActivityBinding;

  public CategoryActivity$$InjectAdapter() {
    super("com.velrolin.animate.ui.category.CategoryActivity", "members/com.velrolin.animate.ui.category.CategoryActivity", false,
        CategoryActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    fanApiBinding = (Binding<FanApi>) linker.requestBinding("com.velrolin.animate.api.fan.FanApi", CategoryActivity.class, getClass().getClassLoader());
    baseActivityBinding = (Binding<BaseActionTitleActivity>) linker.requestBinding("members/com.velrolin.animate.ui.base.BaseActionTitleActivity", CategoryActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Both dependencies are field injections, so they go into injectMembersBindings. Nothing is
   * added to getBindings because the no-argument constructor takes no parameters.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(fanApiBinding);
    injectMembersBindings.add(baseActivityBinding);
  }

  @Override
  public CategoryActivity get() {
    CategoryActivity result = new CategoryActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Fills the subclass field first, then delegates so the superclass binding fills fields declared
   * higher in the hierarchy.
   */
  @Override
  public void injectMembers(CategoryActivity object) {
    object.fanApi = fanApiBinding.get();
    baseActivityBinding.injectMembers(object);
  }

}

package com.velrolin.animate.ui.search;

import com.velrolin.animate.base.ToastHelper;
import com.velrolin.animate.ui.base.BaseActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates a SearchActivity and injects its members.
 */
public final class SearchActivity$$InjectAdapter extends Binding<SearchActivity> implements MembersInjector<SearchActivity>, Provider<SearchActivity> {
  /**
   * Set in attach(). injectMembers and get() rely on the linker having run first.
   */
  private Binding<ToastHelper> toastHelper;
  private Binding<BaseActivity> supertype;

  public SearchActivity$$InjectAdapter() {
    super("com.velrolin.animate.ui.search.SearchActivity", "members/com.velrolin.animate.ui.search.SearchActivity", NOT_SINGLETON, SearchActivity.class);
  }

  /**
   * Used internally by ObjectGraphs to link dependencies for Bindings.
   */
  @Override
  public void attach(Linker linker) {
    // ToastHelper is not provided here. It must be bound in the graph this activity is injected
    // from.
    toastHelper = (Binding<ToastHelper>) linker.requestBinding("com.velrolin.animate.base.ToastHelper", SearchActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.velrolin.animate.ui.base.BaseActivity", SearchActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally by ObjectGraphs to list this Binding's dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(toastHelper);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally by ObjectGraphs to resolve constructor bindings.
   */
  @Override
  public SearchActivity get() {
    // Uses the no-argument constructor, so all dependencies arrive through member injection.
    SearchActivity result = new SearchActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally by ObjectGraphs to resolve member injection bindings.
   */
  @Override
  public void injectMembers(SearchActivity object) {
    // Fills this class's own field first, then BaseActivity's fields through supertype.
    object.toastHelper = toastHelper.get();
    supertype.injectMembers(object);
  }

}

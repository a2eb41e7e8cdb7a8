/*
 * A Dagger module adapter that describes CategoryActivityModule. It lists the members keys of the
 * three classes the module may inject, has no static injections or included modules, and builds a
 * fresh module instance on each newModule call.
 */
package com.velrolin.animate.ui.category;

import dagger.internal.ModuleAdapter;

public final class CategoryActivityModule$$ModuleAdapter extends ModuleAdapter<CategoryActivityModule> {
  private static final String[] INJECTS = { "members/com.velrolin.animate.ui.category.CategoryActivity_", "members/com.velrolin.animate.ui.category.CategoryDetailActivity_", "members/com.velrolin.animate.ui.category.CategoryDetailFragment_" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {  };

  public CategoryActivityModule$$ModuleAdapter() {
    // The flags match the module annotation: not overriding, incomplete, and marked as a library.
    super(CategoryActivityModule.class, INJECTS, STATIC_INJECTIONS, false /* overrides */, INCLUDES, false /* complete */, true /* library */);
  }

  @Override
  public CategoryActivityModule newModule() {
    return new CategoryActivityModule();
  }
}

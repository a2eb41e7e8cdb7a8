/*
 * Lists the members injection keys the search module may serve, one for each generated search
 * class, with no static injections and no included modules.
 */
package com.velrolin.animate.ui.search;

import dagger.internal.ModuleAdapter;

/**
 * A manager for a specific module's list of entry points and static
 * injections.
 */
public final class SearchActivityModule$$ModuleAdapter extends ModuleAdapter<SearchActivityModule> {
  private static final String[] INJECTS = new String[] {
    "members/com.velrolin.animate.ui.search.SearchActivity_",
    "members/com.velrolin.animate.ui.search.HotQueryFragment_",
    "members/com.velrolin.animate.ui.search.SearchResultActivity_",
    "members/com.velrolin.animate.ui.search.SearchResultFragment_",
    "members/com.velrolin.animate.ui.search.SearchRecyclerItem_",
  };

  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
  };

  private static final Class<?>[] INCLUDES = new Class<?>[] {
  };

  public SearchActivityModule$$ModuleAdapter() {
    // The three flags follow the module's settings: it does not override, is not complete, and is
    // a library.
    super(SearchActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public SearchActivityModule newModule() {
    return new SearchActivityModule();
  }
}

/*
 * Declares no bindings and only lists the generated search classes that graphs extended with it
 * can inject.
 */
package com.velrolin.animate.ui.search;

import dagger.Module;

@Module(library = true, complete = false, injects = {
        SearchActivity_.class,
        HotQueryFragment_.class,
        SearchResultActivity_.class,
        SearchResultFragment_.class,
        SearchRecyclerItem_.class,
})

public class SearchActivityModule {

}

/*
 * An empty Dagger module that names the category screens it injects; complete = false lets them
 * draw their bindings from the graph it is added to.
 */
package com.velrolin.animate.ui.category;

import dagger.Module;

@Module(
        complete = false,
        library = true,
        injects = {
                CategoryActivity_.class,
                CategoryDetailActivity_.class,
                CategoryDetailFragment_.class
        }
)
public class CategoryActivityModule {

}

/*
 * Supplies to the activity's subgraph the RemindActivity given to its constructor; complete =
 * false lets its injected classes rely on bindings from the parent application graph.
 */
package com.velrolin.animate.ui.remind;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(
        complete = false,
        library = true,

        overrides = true,

        injects = {
                RemindActivity_.class,
                RemindFragment_.class,
                RemindListItemView_.class

        }
)
public class RemindActivityModule {
    private RemindActivity activity;

    public RemindActivityModule(RemindActivity activity) {
        this.activity = activity;
    }

    @Provides
    @Singleton
    RemindActivity provideRemindActivity() {
        return activity;
    }


}

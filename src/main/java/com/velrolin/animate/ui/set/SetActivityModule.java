/*
 * Dagger module that binds SetActivity to the activity given to its constructor; overrides
 * replaces a parent binding, and complete=false lets dependencies come from the parent graph.
 */
package com.velrolin.animate.ui.set;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(
        overrides = true,
        library = true,
        complete = false,
        injects = {
                SetActivity_.class
        }
)
public class SetActivityModule {

    private SetActivity activity;

    public SetActivityModule(SetActivity activity) {
        this.activity = activity;
    }

    @Provides
    @Singleton
    SetActivity provideSetActivity() {
        return activity;
    }

}

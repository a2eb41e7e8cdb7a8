/*
 * Dagger module that wraps one AboutActivity instance and provides it as a singleton; it is
 * declared incomplete, so the bindings it lacks may come from the parent graph.
 */
package com.velrolin.animate.ui.about;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(complete = false,
        overrides = true,
        library = true,
        injects = {
                AboutActivity_.class,
        }
)
public class AboutActivityModule {
    private AboutActivity activity;

    public AboutActivityModule(AboutActivity activity) {
        this.activity = activity;
    }

    @Provides
    @Singleton
    AboutActivity provideAboutActivity(){
        return activity;
    }
}

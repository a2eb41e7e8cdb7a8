/*
 * Supplies the activity it was built with as a singleton binding, so the child object graph can
 * hand out X5WebBrowserActivity.
 */
package com.velrolin.animate.ui.web;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module(
        injects = X5WebBrowserActivity_.class,
        complete = false,
        library = true
)
public class X5WebBrowserActivityModule {

    private X5WebBrowserActivity activity;

    public X5WebBrowserActivityModule(X5WebBrowserActivity activity) {
        this.activity = activity;
    }

    @Provides
    @Singleton
    X5WebBrowserActivity provideWebBrowserActivity() {
        return activity;
    }

}

package com.velrolin.animate.ui.web;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * A dagger module that provides the {@link WebBrowserActivity} to the
 * (dagger) graph.
 **/
@Module(complete = false, library = true, injects = WebBrowserActivity_.class)
public class WebBrowserActivityModule {
	private WebBrowserActivity activity;

    /**
     * Creates a new binding module for the specified activity 
     * so that it's dependencies may be injected.
     **/
    public WebBrowserActivityModule(WebBrowserActivity activity){
        this.activity = activity;
    }
    
	/**
	 * Always returns the one activity passed to the constructor. complete=false because the
	 * injected helpers come from the parent graph.
	 */
	@Singleton @Provides WebBrowserActivity provideWebBrowserActivity() {
		return this.activity;
	}
}

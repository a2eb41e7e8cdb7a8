package com.velrolin.animate.ui.web;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A {@link ModuleAdapter} which can provide bindings for WebBrowserActivityModule.
 **/
public final class WebBrowserActivityModule$$ModuleAdapter extends ModuleAdapter<WebBrowserActivityModule> {
	/** The classes with static injections. **/
	private static final Class<?>[] STATIC_INJECTIONS = { };

	 /** The types this module injects. **/
	private static final String[] INJECTS = {"members/com.velrolin.animate.ui.web.WebBrowserActivity_"};

	/** The modules included by this module. **/
	private static final Class<?>[] INCLUDES = { };

	/** Represents the override status of this module. **/
	private static final boolean OVERRIDES = false;
	
    public WebBrowserActivityModule$$ModuleAdapter(){
        // The last two arguments must match the annotation's complete=false and library=true.
        super(WebBrowserActivityModule.class, INJECTS, STATIC_INJECTIONS, OVERRIDES, INCLUDES, false, true);
    }

    
    /**
     * {@inheritDoc}
     **/
    @Override
    public void getBindings(BindingsGroup map, WebBrowserActivityModule module){
        addBindings(map, module);
    }
    
    /**
     * Adds the bindings provided by the module.
     **/
    public void addBindings(BindingsGroup map, WebBrowserActivityModule module){
        // Keyed by the fully qualified class name. This must match the key a dependent binding
        // requests, or linking fails.
        map.contributeProvidesBinding("com.velrolin.animate.ui.web.WebBrowserActivity", new ProvideWebBrowserActivityProvidesAdapter(module));

    }
    

    /**
     * Provides the {@link Provider} implementation which can provide the
     * {@link WebBrowserActivity} for the specified module.
     **/
    public final static class ProvideWebBrowserActivityProvidesAdapter extends ProvidesBinding<WebBrowserActivity> implements Provider<WebBrowserActivity> {
       
       private final WebBrowserActivityModule module;

       /**
        * Creates an instance of this provider for the specified type, module.
        **/
        public ProvideWebBrowserActivityProvidesAdapter(WebBrowserActivityModule module) {
            // true marks the binding as a singleton, which matches @Singleton on the provider
            // method.
            super("com.velrolin.animate.ui.web.WebBrowserActivity", true, "com.velrolin.animate.ui.web.WebBrowserActivityModule", "provideWebBrowserActivity");
            this.module = module;
            // As a library binding, it is not reported when nothing in the graph uses it.
            setLibrary(true);
        }
       
        /**
         * {@inheritDoc}
         **/
        @Override
        public WebBrowserActivity get() {
            // Delegates to the module on each call, which always returns the same activity.
            return module.provideWebBrowserActivity();
        }
    }
}

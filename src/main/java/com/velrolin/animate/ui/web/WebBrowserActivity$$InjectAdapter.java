package com.velrolin.animate.ui.web;

import com.velrolin.animate.base.NetWorkHelper;
import com.velrolin.animate.base.ToastHelper;
import com.velrolin.animate.ui.base.BaseActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing a type that can be injected or provided.
 **/
public final class WebBrowserActivity$$InjectAdapter extends Binding<WebBrowserActivity> implements Provider<WebBrowserActivity>, MembersInjector<WebBrowserActivity> {

	private Binding<NetWorkHelper> netWorkHelperBinding;
	private Binding<ToastHelper> toastHelperBinding;
	private Binding<BaseActivity> baseActivityBinding;
			
    /**
     * Creates a new binding to {@link WebBrowserActivity}, Injecting its dependencies.
     **/
    public WebBrowserActivity$$InjectAdapter(){
    		// The provide key comes first, then the members key. false marks the binding as not a
    		// singleton, so get() builds a new activity on each call.
    		super("com.velrolin.animate.ui.web.WebBrowserActivity", "members/com.velrolin.animate.ui.web.WebBrowserActivity", false, WebBrowserActivity.class);
    }

	/** 
	 * Attach to our linker so we can inject our dependencies.
	 **/
	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker){
			netWorkHelperBinding = (Binding<NetWorkHelper>) linker.requestBinding("com.velrolin.animate.base.NetWorkHelper", WebBrowserActivity.class, getClass().getClassLoader());
			toastHelperBinding = (Binding<ToastHelper>) linker.requestBinding("com.velrolin.animate.base.ToastHelper", WebBrowserActivity.class, getClass().getClassLoader());
			// The base class is requested by its members key, so only field injection is expected
			// from it, not construction.
			baseActivityBinding = (Binding<BaseActivity>) linker.requestBinding("members/com.velrolin.animate.ui.base.BaseActivity", WebBrowserActivity.class, getClass().getClassLoader(), false, true);
	}
	
    /**
     * Used to get dependencies.
     **/
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectBindings){
	    injectBindings.add(netWorkHelperBinding);
	    injectBindings.add(toastHelperBinding);
	    injectBindings.add(baseActivityBinding);

    }
	
    /**
     * Inject the value for this adapter.
     **/
    @Override
    public void injectMembers(WebBrowserActivity object){
        // The subclass fields are set first, then the BaseActivity members are injected into the
        // same object.
        object.netWorkHelper = netWorkHelperBinding.get();
        object.toastHelper = toastHelperBinding.get();
        baseActivityBinding.injectMembers(object);

    }
	
    /**
     * Creates a new instance and injects its members.
     **/
    @Override
    public WebBrowserActivity get(){
        WebBrowserActivity result = new WebBrowserActivity();
        injectMembers(result);
        return result;
    }
}

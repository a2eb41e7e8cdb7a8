/*
 * Dagger binding for X5WebBrowserActivity: attach looks up bindings for the two helpers and for
 * BaseActivity's members, getDependencies reports them, and injectMembers fills the two fields,
 * then lets the BaseActivity binding inject the same instance. attach must run before get or
 * injectMembers, since the binding fields stay null until then.
 */
package com.velrolin.animate.ui.web;

import com.velrolin.animate.base.NetWorkHelper;
import com.velrolin.animate.base.ToastHelper;
import com.velrolin.animate.ui.base.BaseActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class X5WebBrowserActivity$$InjectAdapter extends Binding<X5WebBrowserActivity>
        implements MembersInjector<X5WebBrowserActivity>, Provider<X5WebBrowserActivity> {
    private Binding<NetWorkHelper> networkHelper;
    private Binding<ToastHelper> toastHelper;
    private Binding<BaseActivity> supertype;

    public X5WebBrowserActivity$$InjectAdapter() {
        // Arguments are the provide key, the members key, not a singleton, and the class it binds.
        super("com.velrolin.animate.ui.web.X5WebBrowserActivity", "members/com.velrolin.animate.ui.web.X5WebBrowserActivity", false, X5WebBrowserActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        networkHelper = (Binding<NetWorkHelper>) linker.requestBinding("com.velrolin.animate.base.NetWorkHelper", X5WebBrowserActivity.class, getClass().getClassLoader());
        toastHelper = (Binding<ToastHelper>) linker.requestBinding("com.velrolin.animate.base.ToastHelper", X5WebBrowserActivity.class, getClass().getClassLoader());
        // The members/ key asks for BaseActivity's field injection, applied to this same activity,
        // rather than a provider of it.
        supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.velrolin.animate.ui.base.BaseActivity", X5WebBrowserActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(networkHelper);
        injectMembersBindings.add(toastHelper);
        injectMembersBindings.add(supertype);
    }

    @Override
    public X5WebBrowserActivity get() {
        // get builds with the no-argument constructor and then injects, so an activity it returns
        // always has its fields set.
        X5WebBrowserActivity result = new X5WebBrowserActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(X5WebBrowserActivity activity) {
        activity.networkHelper = networkHelper.get();
        activity.toastHelper = toastHelper.get();
        supertype.injectMembers(activity);
    }

}

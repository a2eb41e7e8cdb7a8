/*
 * Dagger binding that builds ToastHelper. attach asks the linker for the Context binding,
 * getDependencies reports it, and get or newInstance pass its value to the constructor, so attach
 * must run before any instance is made.
 */
package com.velrolin.animate.base;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing how {@link ToastHelper} should be instantiated.
 */
public final class ToastHelper$$InjectAdapter extends Binding<ToastHelper>
        implements Provider<ToastHelper> {
    /**
     * Stays null until attach runs.
     */
    private Binding<Context> contextBinding;

    @Override
    public ToastHelper get() {
        return newInstance();
    }

    public ToastHelper$$InjectAdapter() {
        // The true flag marks the binding as a singleton, matching the annotation on ToastHelper.
        super("com.velrolin.animate.base.ToastHelper", "members/com.velrolin.animate.base.ToastHelper", true,
                ToastHelper.class);
    }

    @Override
    public void attach(Linker linker) {
        contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", ToastHelper.class,
                getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> deps, Set<Binding<?>> injectMembers) {
        deps.add(contextBinding);
    }

    public ToastHelper newInstance() {
        // A fresh helper is made on each call; the singleton flag governs reuse.
        return new ToastHelper(contextBinding.get());
    }

}

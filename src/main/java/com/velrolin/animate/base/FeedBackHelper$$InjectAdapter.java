/*
 * Dagger binding that builds FeedBackHelper through its injected constructor. attach must resolve
 * the Context binding before get is called, and getDependencies lists Context among the bindings
 * needed to construct the object.
 */
package com.velrolin.animate.base;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FeedBackHelper$$InjectAdapter extends Binding<FeedBackHelper> implements Provider<FeedBackHelper> {
    private Binding<Context> contextBinding;

    public FeedBackHelper$$InjectAdapter() {
        // The true marks the binding as a singleton, matching @Singleton on FeedBackHelper.
        super("com.velrolin.animate.base.FeedBackHelper", "members/com.velrolin.animate.base.FeedBackHelper", true, FeedBackHelper.class);
    }

    @Override
    public void attach(Linker linker) {
        this.contextBinding = (Binding) linker.requestBinding("android.content.Context", FeedBackHelper.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(this.contextBinding);
    }

    @Override
    public FeedBackHelper get() {
        return new FeedBackHelper(this.contextBinding.get());
    }
}

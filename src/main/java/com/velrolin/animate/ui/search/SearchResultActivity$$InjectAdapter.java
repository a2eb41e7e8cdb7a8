/*
 * Creates and injects SearchResultActivity for the Dagger object graph. attach looks up the
 * ToastHelper binding and the members binding of BaseActivity. injectMembers fills this class's
 * own field, then lets the BaseActivity binding fill the inherited ones.
 */
package com.velrolin.animate.ui.search;

import com.velrolin.animate.base.ToastHelper;
import com.velrolin.animate.ui.base.BaseActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SearchResultActivity$$InjectAdapter extends Binding<SearchResultActivity> implements Provider<SearchResultActivity>, MembersInjector<SearchResultActivity> {
    private Binding<ToastHelper> toastHelperBinding;
    private Binding<BaseActivity> supertype;

    public SearchResultActivity$$InjectAdapter() {
        // Unlike the row's adapter, this one also has a provider key, so get can construct the
        // activity.
        super("com.velrolin.animate.ui.search.SearchResultActivity", "members/com.velrolin.animate.ui.search.SearchResultActivity", false, SearchResultActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        toastHelperBinding = (Binding<ToastHelper>) linker.requestBinding("com.velrolin.animate.base.ToastHelper", SearchResultActivity.class, getClass().getClassLoader());
        supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.velrolin.animate.ui.base.BaseActivity", SearchResultActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(toastHelperBinding);
        injectMembersBindings.add(supertype);
    }

    @Override
    public SearchResultActivity get() {
        // Builds the activity through its no-argument constructor and injects it before returning.
        SearchResultActivity result = new SearchResultActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SearchResultActivity object) {
        object.toastHelper = toastHelperBinding.get();
        // Superclass fields are filled after this class's own field, through the separately linked
        // BaseActivity members binding.
        supertype.injectMembers(object);
    }
}

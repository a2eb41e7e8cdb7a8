/*
 * Dagger binding that both creates and field-injects SearchResultFragment. attach asks the Linker
 * for one binding per injected field, plus a members-only binding for BaseLazyLoadFragment.
 * getDependencies reports all six as members-injection dependencies. get builds the fragment with
 * its no-argument constructor and then runs injectMembers, which copies five provided values into
 * the fragment's fields and finally lets the superclass binding inject its own fields. attach has
 * to run before get or injectMembers, because every binding field stays null until then.
 */
package com.velrolin.animate.ui.search;

import android.content.Context;

import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.base.ToastHelper;
import com.velrolin.animate.storage.DramaStorage;
import com.velrolin.animate.storage.UserStorage;
import com.velrolin.animate.ui.base.BaseLazyLoadFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SearchResultFragment$$InjectAdapter extends Binding<SearchResultFragment>
        implements Provider<SearchResultFragment>, MembersInjector<SearchResultFragment> {
    /**
     * Each binding field is filled by attach and read by injectMembers, one per injected field of
     * the fragment.
     */
    private Binding<Context> contextBinding;
    private Binding<FanApi> fanApiBinding;
    private Binding<UserStorage> userStorageBinding;
    private Binding<DramaStorage> dramaStorageBinding;
    private Binding<ToastHelper> toastHelperBinding;
    private Binding<BaseLazyLoadFragment> baseFragmentBinding;

    public SearchResultFragment$$InjectAdapter() {
        // The first key serves get and the "members/" key serves injectMembers; false means a new
        // fragment is built on every get rather than one shared instance.
        super("com.velrolin.animate.ui.search.SearchResultFragment", "members/com.velrolin.animate.ui.search.SearchResultFragment", false, SearchResultFragment.class);
    }


    @Override
    public void attach(Linker linker) {
        contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", SearchResultFragment.class, getClass().getClassLoader());
        fanApiBinding = (Binding<FanApi>) linker.requestBinding("com.velrolin.animate.api.fan.FanApi", SearchResultFragment.class, getClass().getClassLoader());
        userStorageBinding = (Binding<UserStorage>) linker.requestBinding("com.velrolin.animate.storage.UserStorage", SearchResultFragment.class, getClass().getClassLoader());
        dramaStorageBinding = (Binding<DramaStorage>) linker.requestBinding("com.velrolin.animate.storage.DramaStorage", SearchResultFragment.class, getClass().getClassLoader());
        toastHelperBinding = (Binding<ToastHelper>) linker.requestBinding("com.velrolin.animate.base.ToastHelper", SearchResultFragment.class, getClass().getClassLoader());
        // The "members/" key asks only for the superclass's field injection, not for a provider of
        // BaseLazyLoadFragment; the two trailing flags relax the checks for that superclass
        // binding.
        baseFragmentBinding = (Binding<BaseLazyLoadFragment>) linker.requestBinding("members/com.velrolin.animate.ui.base.BaseLazyLoadFragment", SearchResultFragment.class, getClass().getClassLoader(), false, true);
    }


    @Override
    public void getDependencies(Set getBindings, Set injectMembersBindings) {
        // Every dependency is reported as a members-injection dependency, including the superclass
        // members binding.
        injectMembersBindings.add(contextBinding);
        injectMembersBindings.add(fanApiBinding);
        injectMembersBindings.add(userStorageBinding);
        injectMembersBindings.add(dramaStorageBinding);
        injectMembersBindings.add(toastHelperBinding);
        injectMembersBindings.add(baseFragmentBinding);
    }


    @Override
    public SearchResultFragment get() {
        SearchResultFragment result = new SearchResultFragment();
        // Construction and injection are kept separate, so a fragment built elsewhere can still be
        // filled through injectMembers alone.
        injectMembers(result);
        return result;
    }


    @Override
    public void injectMembers(SearchResultFragment object) {
        object.context = contextBinding.get();
        object.fanApi = fanApiBinding.get();
        object.userStorage = userStorageBinding.get();
        object.dramaStorage = dramaStorageBinding.get();
        object.toastHelper = toastHelperBinding.get();
        // Superclass fields are injected after this class's own five fields.
        baseFragmentBinding.injectMembers(object);
    }

}

/*
 * Links and performs field injection for FanListFragment through Dagger's Binding and Linker API.
 * attach resolves one binding per injected field plus the base class's members binding.
 * getDependencies reports them all as member-injection dependencies. injectMembers copies their
 * values into the fragment's fields, then hands the same object to the base class's injector. get
 * builds a fragment with its no-argument constructor and then injects it, so attach must have run
 * before either get or injectMembers.
 */
package com.velrolin.animate.ui.fan;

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

public final class FanListFragment$$InjectAdapter extends Binding<FanListFragment>
        implements MembersInjector<FanListFragment>, Provider<FanListFragment> {
    private Binding<FanApi> fanApi;
    private Binding<ToastHelper> toastHelper;
    private Binding<UserStorage> userStorage;
    private Binding<DramaStorage> dramaStorage;
    private Binding<BaseLazyLoadFragment> supertype;

    public FanListFragment$$InjectAdapter() {
        // The first key lets the graph provide new fragments and the second lets it inject
        // existing ones; false marks the binding as not a singleton, so each get returns a new
        // fragment.
        super("com.velrolin.animate.ui.fan.FanListFragment",
                "members/com.velrolin.animate.ui.fan.FanListFragment",
                false,
                FanListFragment.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        fanApi = (Binding<FanApi>) linker
                .requestBinding("com.velrolin.animate.api.fan.FanApi", FanListFragment.class,
                        getClass().getClassLoader());
        toastHelper = (Binding<ToastHelper>) linker
                .requestBinding("com.velrolin.animate.base.ToastHelper", FanListFragment.class,
                        getClass().getClassLoader());
        userStorage = (Binding<UserStorage>) linker
                .requestBinding("com.velrolin.animate.storage.UserStorage", FanListFragment.class,
                        getClass().getClassLoader());
        dramaStorage = (Binding<DramaStorage>) linker
                .requestBinding("com.velrolin.animate.storage.DramaStorage", FanListFragment.class,
                        getClass().getClassLoader());
        // Requested by its members key alone, so only the base class's field injection is linked,
        // never its construction.
        supertype = (Binding<BaseLazyLoadFragment>) linker.requestBinding(
                "members/com.velrolin.animate.ui.base.BaseLazyLoadFragment", FanListFragment.class,
                getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Nothing is added to getBindings because the fragment is constructed with no arguments.
        injectMembersBindings.add(fanApi);
        injectMembersBindings.add(toastHelper);
        injectMembersBindings.add(userStorage);
        injectMembersBindings.add(dramaStorage);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns a newly constructed, fully injected instance.
     */
    @Override
    public FanListFragment get() {
        FanListFragment result = new FanListFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(FanListFragment object) {
        object.fanApi = fanApi.get();
        object.toastHelper = toastHelper.get();
        object.userStorage = userStorage.get();
        object.dramaStorage = dramaStorage.get();
        supertype.injectMembers(object);
    }
}

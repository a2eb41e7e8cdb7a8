/*
 * Lets Dagger's object graph inject PlanListFragment. attach asks the linker for the bindings of
 * the four injected field types and for the members binding of BaseLazyLoadFragment;
 * getDependencies reports all five as members dependencies; injectMembers fills the fields and
 * then hands the object to the superclass binding. attach has to run before get or injectMembers,
 * since every binding field is null until then.
 */
package com.velrolin.animate.ui.plan;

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

public final class PlanListFragment$$InjectAdapter extends Binding<PlanListFragment>
        implements Provider<PlanListFragment>, MembersInjector<PlanListFragment> {

    private Binding<FanApi> fanApiBinding;
    private Binding<ToastHelper> toastHelperBinding;
    private Binding<UserStorage> userStorageBinding;
    private Binding<DramaStorage> dramaStorageBinding;
    private Binding<BaseLazyLoadFragment> superBinding;

    public PlanListFragment$$InjectAdapter() {
        // The provide key is the class name and the members key adds the members/ prefix; false
        // marks the binding as not a singleton.
        super("com.velrolin.animate.ui.plan.PlanListFragment", "members/com.velrolin.animate.ui.plan.PlanListFragment", false, PlanListFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        fanApiBinding = (Binding<FanApi>) linker.requestBinding("com.velrolin.animate.api.fan.FanApi", PlanListFragment.class, getClass().getClassLoader());
        toastHelperBinding = (Binding<ToastHelper>) linker.requestBinding("com.velrolin.animate.base.ToastHelper", PlanListFragment.class, getClass().getClassLoader());
        userStorageBinding = (Binding<UserStorage>) linker.requestBinding("com.velrolin.animate.storage.UserStorage", PlanListFragment.class, getClass().getClassLoader());
        dramaStorageBinding = (Binding<DramaStorage>) linker.requestBinding("com.velrolin.animate.storage.DramaStorage", PlanListFragment.class, getClass().getClassLoader());
        // The superclass is requested by its members key, so only its fields get injected and no
        // separate instance is provided.
        superBinding = (Binding<BaseLazyLoadFragment>) linker.requestBinding("members/com.velrolin.animate.ui.base.BaseLazyLoadFragment", PlanListFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Nothing goes into getBindings because get() uses the no-argument constructor and needs
        // no other binding to build the object.
        injectMembersBindings.add(fanApiBinding);
        injectMembersBindings.add(toastHelperBinding);
        injectMembersBindings.add(userStorageBinding);
        injectMembersBindings.add(dramaStorageBinding);
        injectMembersBindings.add(superBinding);
    }

    @Override
    public PlanListFragment get() {
        PlanListFragment result = new PlanListFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(PlanListFragment object) {
        object.fanApi = fanApiBinding.get();
        object.toastHelper = toastHelperBinding.get();
        object.userStorage = userStorageBinding.get();
        object.dramaStorage = dramaStorageBinding.get();
        // Superclass members are injected after this class's own fields.
        superBinding.injectMembers(object);
    }
}

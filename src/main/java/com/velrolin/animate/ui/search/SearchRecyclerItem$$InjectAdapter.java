/*
 * Injects seven dependencies into a SearchRecyclerItem's fields from the Dagger object graph. The
 * linker first calls attach, which looks up one binding per dependency by its fully qualified type
 * name. getDependencies then reports all seven as members-injection dependencies so the graph can
 * link them. Finally, injectMembers copies each binding's current value into the matching field.
 * attach must run before injectMembers, because the binding fields stay null until it does.
 */
package com.velrolin.animate.ui.search;

import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.base.DateHelper;
import com.velrolin.animate.base.StringHelper;
import com.velrolin.animate.base.ToastHelper;
import com.velrolin.animate.base.UmengHelper;
import com.velrolin.animate.storage.DramaStorage;
import com.velrolin.animate.storage.UserStorage;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SearchRecyclerItem$$InjectAdapter extends Binding<SearchRecyclerItem> implements
        MembersInjector<SearchRecyclerItem> {
    private Binding<ToastHelper> toastHelperBinding;
    private Binding<UserStorage> userStorageBinding;
    private Binding<DateHelper> dateHelperBinding;
    private Binding<StringHelper> stringHelperBinding;
    private Binding<UmengHelper> umengHelperBinding;
    private Binding<FanApi> fanApiBinding;
    private Binding<DramaStorage> dramaStorageBinding;

    public SearchRecyclerItem$$InjectAdapter() {
        // The null provider key means this binding only injects members into an item that already
        // exists and never constructs one. The view system creates the instance and hands it in.
        // false marks the binding as not a singleton.
        super(null, "members/com.velrolin.animate.ui.search.SearchRecyclerItem", false,
                SearchRecyclerItem.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each request is keyed on a type-name string that must match a binding in the graph.
        // SearchRecyclerItem.class is recorded as the requester, and the adapter's own class
        // loader is used to resolve the key.
        toastHelperBinding = (Binding<ToastHelper>) linker.requestBinding("com.velrolin.animate.base.ToastHelper",
                SearchRecyclerItem.class, getClass().getClassLoader());
        userStorageBinding = (Binding<UserStorage>) linker.requestBinding("com.velrolin.animate.storage.UserStorage",
                SearchRecyclerItem.class, getClass().getClassLoader());
        dateHelperBinding = (Binding<DateHelper>) linker.requestBinding("com.velrolin.animate.base.DateHelper",
                SearchRecyclerItem.class, getClass().getClassLoader());
        stringHelperBinding = (Binding<StringHelper>) linker.requestBinding("com.velrolin.animate.base.StringHelper",
                SearchRecyclerItem.class, getClass().getClassLoader());
        umengHelperBinding = (Binding<UmengHelper>) linker.requestBinding("com.velrolin.animate.base.UmengHelper",
                SearchRecyclerItem.class, getClass().getClassLoader());
        fanApiBinding = (Binding<FanApi>) linker.requestBinding("com.velrolin.animate.api.fan.FanApi", SearchRecyclerItem.class, getClass().getClassLoader());
        dramaStorageBinding = (Binding<DramaStorage>) linker.requestBinding("com.velrolin.animate.storage.DramaStorage", SearchRecyclerItem.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All seven go into injectMembersBindings rather than getBindings, because they are only
        // read when the item's fields are filled, not to construct anything.
        injectMembersBindings.add(toastHelperBinding);
        injectMembersBindings.add(userStorageBinding);
        injectMembersBindings.add(dateHelperBinding);
        injectMembersBindings.add(stringHelperBinding);
        injectMembersBindings.add(umengHelperBinding);
        injectMembersBindings.add(fanApiBinding);
        injectMembersBindings.add(dramaStorageBinding);
    }

    @Override
    public void injectMembers(SearchRecyclerItem object) {
        // Direct assignment works because the target fields are package-private and this adapter
        // lives in the same package. Each get() returns whatever instance the graph's binding
        // yields.
        object.toastHelper = toastHelperBinding.get();
        object.userStorage = userStorageBinding.get();
        object.dateHelper = dateHelperBinding.get();
        object.stringHelper = stringHelperBinding.get();
        object.umengHelper = umengHelperBinding.get();
        object.fanApi = fanApiBinding.get();
        object.dramaStorage = dramaStorageBinding.get();
    }
}

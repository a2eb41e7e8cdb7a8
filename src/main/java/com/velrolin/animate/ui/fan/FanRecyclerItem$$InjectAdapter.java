/*
 * Performs field injection for FanRecyclerItem through Dagger's Binding and Linker API. attach
 * resolves one binding for each of the seven injected fields, and getDependencies reports them as
 * member-injection dependencies. injectMembers copies each binding's value into the matching field
 * of an existing item. The class implements no Provider and passes no provide key, so the graph
 * can inject items that already exist but cannot create them.
 */
package com.velrolin.animate.ui.fan;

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

public final class FanRecyclerItem$$InjectAdapter extends Binding<FanRecyclerItem>
        implements MembersInjector<FanRecyclerItem> {
    private Binding<ToastHelper> toastHelper;
    private Binding<UserStorage> userStorage;
    private Binding<DateHelper> dateHelper;
    private Binding<StringHelper> stringHelper;
    private Binding<UmengHelper> umengHelper;
    private Binding<FanApi> fanApi;
    private Binding<DramaStorage> dramaStorage;

    public FanRecyclerItem$$InjectAdapter() {
        // The null first key means no binding provides new items; the members key is what an
        // inject call on an existing item looks up, and false marks the binding as not a
        // singleton.
        super(null,
                "members/com.velrolin.animate.ui.fan.FanRecyclerItem",
                false,
                FanRecyclerItem.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Every key is the dependency's class name; attach must run before injectMembers, which
        // would otherwise call get on null bindings.
        toastHelper = (Binding<ToastHelper>) linker
                .requestBinding("com.velrolin.animate.base.ToastHelper", FanRecyclerItem.class,
                        getClass().getClassLoader());
        userStorage = (Binding<UserStorage>) linker
                .requestBinding("com.velrolin.animate.storage.UserStorage", FanRecyclerItem.class,
                        getClass().getClassLoader());
        dateHelper = (Binding<DateHelper>) linker
                .requestBinding("com.velrolin.animate.base.DateHelper", FanRecyclerItem.class,
                        getClass().getClassLoader());
        stringHelper = (Binding<StringHelper>) linker
                .requestBinding("com.velrolin.animate.base.StringHelper", FanRecyclerItem.class,
                        getClass().getClassLoader());
        umengHelper = (Binding<UmengHelper>) linker
                .requestBinding("com.velrolin.animate.base.UmengHelper", FanRecyclerItem.class,
                        getClass().getClassLoader());
        fanApi = (Binding<FanApi>) linker
                .requestBinding("com.velrolin.animate.api.fan.FanApi", FanRecyclerItem.class,
                        getClass().getClassLoader());
        dramaStorage = (Binding<DramaStorage>) linker
                .requestBinding("com.velrolin.animate.storage.DramaStorage", FanRecyclerItem.class,
                        getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // getBindings stays empty since no constructor arguments are injected.
        injectMembersBindings.add(toastHelper);
        injectMembersBindings.add(userStorage);
        injectMembersBindings.add(dateHelper);
        injectMembersBindings.add(stringHelper);
        injectMembersBindings.add(umengHelper);
        injectMembersBindings.add(fanApi);
        injectMembersBindings.add(dramaStorage);
    }

    @Override
    public void injectMembers(FanRecyclerItem object) {
        // No supertype binding is linked, so only fields declared in FanRecyclerItem are set.
        object.toastHelper = toastHelper.get();
        object.userStorage = userStorage.get();
        object.dateHelper = dateHelper.get();
        object.stringHelper = stringHelper.get();
        object.umengHelper = umengHelper.get();
        object.fanApi = fanApi.get();
        object.dramaStorage = dramaStorage.get();
    }
}

package com.velrolin.animate.ui.remind;

import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.base.ToastHelper;
import com.velrolin.animate.storage.UserStorage;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binder for members of {@link com.velrolin.animate.ui.remind.RemindListItemView}.
 */
public final class RemindListItemView$$InjectAdapter extends Binding<RemindListItemView> implements MembersInjector<RemindListItemView> {
    private Binding<FanApi> fanApiBinding;
    private Binding<UserStorage> userStorageBinding;
    private Binding<ToastHelper> toastHelperBinding;

    public RemindListItemView$$InjectAdapter() {
        // No provide key: the graph cannot create this view, only inject its members. This matches
        // the absent Provider interface.
        super(null, "members/com.velrolin.animate.ui.remind.RemindListItemView", false, RemindListItemView.class);
    }

    /**
     * This method is invoked to initialize the Binding with the Linker.
     * Any dependent bindings should be gathered by calling
     * linker.requestBinding here.
     *
     * @param linker the linker used to lookup dependent bindings.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // All three must come from the application graph. RemindActivity is not requested, because
        // the view takes it from its context.
        fanApiBinding = (Binding<FanApi>) linker.requestBinding("com.velrolin.animate.api.fan.FanApi", RemindListItemView.class, getClass().getClassLoader());
        userStorageBinding = (Binding<UserStorage>) linker.requestBinding("com.velrolin.animate.storage.UserStorage", RemindListItemView.class, getClass().getClassLoader());
        toastHelperBinding = (Binding<ToastHelper>) linker.requestBinding("com.velrolin.animate.base.ToastHelper", RemindListItemView.class, getClass().getClassLoader());
    }

    /**
     * This method is used to provide injection bindings and dependent
     * bindings to Linker.
     *
     * @param injectionBindings the set to inject all bindings for this Binding.
     * @param dependencies      the set to inject dependent bindings for this Binding.
     */
    @Override
    public void getDependencies(Set<Binding<?>> injectionBindings, Set<Binding<?>> dependencies) {
        // Listing them lets the linker resolve each before injectMembers reads it.
        dependencies.add(fanApiBinding);
        dependencies.add(userStorageBinding);
        dependencies.add(toastHelperBinding);
    }

    /**
     * This method is used to inject dependencies into {@code T} instance.
     *
     * @param object instance of {@code T}.
     */
    @Override
    public void injectMembers(RemindListItemView object) {
        // Overwrites the fields each time init runs. No superclass binding is requested.
        object.fanApi = fanApiBinding.get();
        object.userStorage = userStorageBinding.get();
        object.toastHelper = toastHelperBinding.get();
    }

}

package com.velrolin.animate.ui.remind;

import android.content.Context;

import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.base.ToastHelper;
import com.velrolin.animate.storage.UserStorage;
import com.velrolin.animate.ui.base.BaseLazyLoadFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binder for members of {@link com.velrolin.animate.ui.remind.RemindFragment}.
 */
public final class RemindFragment$$InjectAdapter extends Binding<RemindFragment> implements Provider<RemindFragment>, MembersInjector<RemindFragment> {
    private Binding<Context> contextBinding;
    private Binding<UserStorage> userStorageBinding;
    private Binding<FanApi> fanApiBinding;
    private Binding<ToastHelper> toastHelperBinding;
    private Binding<RemindActivity> activityBinding;
    private Binding<BaseLazyLoadFragment> superBinding;

    public RemindFragment$$InjectAdapter() {
        // Provide key, members key, not singleton so get builds a new fragment each time, and the
        // class it serves.
        super("com.velrolin.animate.ui.remind.RemindFragment", "members/com.velrolin.animate.ui.remind.RemindFragment", false, RemindFragment.class);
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
        // Context, UserStorage, FanApi and ToastHelper are not in RemindActivityModule, so they
        // must come from the application graph.
        contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", RemindFragment.class, getClass().getClassLoader());
        userStorageBinding = (Binding<UserStorage>) linker.requestBinding("com.velrolin.animate.storage.UserStorage", RemindFragment.class, getClass().getClassLoader());
        fanApiBinding = (Binding<FanApi>) linker.requestBinding("com.velrolin.animate.api.fan.FanApi", RemindFragment.class, getClass().getClassLoader());
        toastHelperBinding = (Binding<ToastHelper>) linker.requestBinding("com.velrolin.animate.base.ToastHelper", RemindFragment.class, getClass().getClassLoader());
        // Resolved through RemindActivityModule's binding, so it is always the activity whose
        // graph injects this fragment.
        activityBinding = (Binding<RemindActivity>) linker.requestBinding("com.velrolin.animate.ui.remind.RemindActivity", RemindFragment.class, getClass().getClassLoader());
        // Members binding for the superclass. The flags allow it to have no injected fields and
        // keep it from being reported as unused.
        superBinding = (Binding<BaseLazyLoadFragment>) linker.requestBinding("members/com.velrolin.animate.ui.base.BaseLazyLoadFragment", RemindFragment.class, getClass().getClassLoader(), false, true);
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
        // Every binding requested in attach is listed, so the linker resolves each one before
        // injectMembers uses it.
        dependencies.add(contextBinding);
        dependencies.add(userStorageBinding);
        dependencies.add(fanApiBinding);
        dependencies.add(toastHelperBinding);
        dependencies.add(activityBinding);
        dependencies.add(superBinding);
    }

    /**
     * This method is used to provide instances of the {@code T}.
     *
     * @return an instance of the {@code T} with injected dependent bindings.
     */
    @Override
    public RemindFragment get() {
        // Builds the plain class, not RemindFragment_, so prefs and view binding are not set up on
        // this instance.
        RemindFragment result = new RemindFragment();
        injectMembers(result);
        return result;
    }

    /**
     * This method is used to inject dependencies into {@code T} instance.
     *
     * @param object instance of {@code T}.
     */
    @Override
    public void injectMembers(RemindFragment object) {
        // prefs is not injected here. RemindFragment_ sets it in initPrefs. Superclass members are
        // filled last.
        object.context = contextBinding.get();
        object.userStorage = userStorageBinding.get();
        object.fanApi = fanApiBinding.get();
        object.toastHelper = toastHelperBinding.get();
        object.activity = activityBinding.get();
        superBinding.injectMembers(object);
    }

}

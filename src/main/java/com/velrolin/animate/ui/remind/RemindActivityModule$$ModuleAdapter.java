/*
 * Adapts RemindActivityModule for Dagger's runtime graph. The constructor hands ModuleAdapter the
 * member-injection keys the module serves, empty includes and overrides, and the module's flags.
 * getBindings adds one provides binding that maps the RemindActivity key to provideRemindActivity.
 * A graph built with plus(new RemindActivityModule(...)) reaches the activity through this
 * binding.
 */
package com.velrolin.animate.ui.remind;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class RemindActivityModule$$ModuleAdapter extends ModuleAdapter {
    /**
     * Keys in Dagger's "members/" form, one per class in the module's injects list.
     */
    private static final String[] memberNames = {
            "members/com.velrolin.animate.ui.remind.RemindActivity_",
            "members/com.velrolin.animate.ui.remind.RemindFragment_",
            "members/com.velrolin.animate.ui.remind.RemindListItemView_",
    };

    private static final Class<?>[] includes = {
    };

    private static final Class<?>[] overrides = {
    };

    @Override
    public void getBindings(BindingsGroup map, Object module) {
        addBindings(map, (RemindActivityModule) module);
    }

    public RemindActivityModule$$ModuleAdapter() {
        super(RemindActivityModule.class, memberNames, includes, true, overrides, false, true);
    }



    
    
    
    
    public void addBindings(BindingsGroup map, RemindActivityModule module)
    {
        map.contributeProvidesBinding("com.velrolin.animate.ui.remind.RemindActivity", new ProvideRemindActivityProvidesAdapter(module));
    }
    
    /**
     * Binding that hands out the activity from
     * {@link RemindActivityModule#provideRemindActivity()}.
     */
    public static final class ProvideRemindActivityProvidesAdapter extends ProvidesBinding<RemindActivity>
            implements Provider<RemindActivity> {
        private final RemindActivityModule module;

        @Override
        public RemindActivity get() {
            return provide();
        }
        
        public ProvideRemindActivityProvidesAdapter(RemindActivityModule module) {
            // Arguments are the provided key, the singleton flag, the owning module and the method
            // name; true matches @Singleton on provideRemindActivity.
            super("com.velrolin.animate.ui.remind.RemindActivity", true, "com.velrolin.animate.ui.remind.RemindActivityModule", "provideRemindActivity");
            this.module = module;
            // Marked as a library binding, matching library = true on the module, so Dagger does
            // not treat it as unused.
            setLibrary(true);
        }
        
        public RemindActivity provide() {
            return module.provideRemindActivity();
        }
    }
    
    
}

/*
 * Dagger adapter for FanRecyclerItemModule: it lists FanRecyclerItem_ as the only injectable
 * member key, with no static injections or includes, and makes new module instances on request.
 */
package com.velrolin.animate.ui.fan;

import dagger.internal.ModuleAdapter;

public final class FanRecyclerItemModule$$ModuleAdapter
    extends ModuleAdapter
{

    private static final String[] injectableTypes = {
        "members/com.velrolin.animate.ui.fan.FanRecyclerItem_",
    }
    ;
    private static final Class<?>[] staticInjections = {
    }
    ;
    private static final Class<?>[] includes = {
    }
    ;

    public FanRecyclerItemModule$$ModuleAdapter() {
        // The trailing flags match the module annotation: not complete, library.
        super(FanRecyclerItemModule.class, injectableTypes, staticInjections, false, includes, false, true);
    }

    @Override
    public FanRecyclerItemModule newModule() {
        return new FanRecyclerItemModule();
    }

}

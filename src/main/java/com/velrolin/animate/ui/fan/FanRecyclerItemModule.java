/*
 * Dagger module that declares FanRecyclerItem_ injectable; it is incomplete, a library, and
 * provides nothing.
 */
package com.velrolin.animate.ui.fan;

import dagger.Module;

@Module(library=true, complete=false, injects={
    FanRecyclerItem_.class
}

)
public class FanRecyclerItemModule {
}

/*
 * Declares the three classes this activity's graph may inject; it adds no bindings of its own and
 * relies on the application graph.
 */
package com.velrolin.animate.ui.play;

import dagger.Module;

@Module(injects = { VideoListActivity_.class,
    VideoListFragment_.class,
    VideoRecyclerItem_.class }, complete = false, library = true, overrides = true)
public class VideoListActivityModule {
}

/*
 * Describes VideoListActivityModule to Dagger at runtime. It lists the member-injection keys of
 * the three underscore subclasses, declares no static injections or included modules, and creates
 * the module instance through newModule.
 */
package com.velrolin.animate.ui.play;

import dagger.internal.ModuleAdapter;

/**
 * Registry of the injectable types declared by {@link VideoListActivityModule}.
 */
public final class VideoListActivityModule$$ModuleAdapter extends ModuleAdapter<VideoListActivityModule> {
  /**
   * These are the underscore subclasses, which are the classes the app instantiates through their
   * intent, builder and build entry points.
   */
  private static final String[] INJECTS = { "members/com.velrolin.animate.ui.play.VideoListActivity_", "members/com.velrolin.animate.ui.play.VideoListFragment_", "members/com.velrolin.animate.ui.play.VideoRecyclerItem_", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public VideoListActivityModule$$ModuleAdapter() {
    // The booleans true, false, true carry overrides, complete and library from the @Module
    // annotation.
    super(VideoListActivityModule.class, INJECTS, STATIC_INJECTIONS, true, INCLUDES, false, true);
  }

  @Override
  public VideoListActivityModule newModule() {
    return new VideoListActivityModule();
  }
}

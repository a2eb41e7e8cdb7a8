/*
 * Describes FanDetailActivityModule to Dagger's object graph: it injects the members of
 * FanDetailActivity_, provides nothing itself, and is marked incomplete and a library, as the
 * module's annotation says.
 */
package com.velrolin.animate.ui.detail;

import dagger.internal.ModuleAdapter;

/**
 * A manager for a specific module's list of {@link dagger.Provides} method metadata.
 */
public final class FanDetailActivityModule$$ModuleAdapter extends ModuleAdapter<com.velrolin.animate.ui.detail.FanDetailActivityModule> {

  private static final String[] INJECTS = { "members/com.velrolin.animate.ui.detail.FanDetailActivity_",};
  private static final Class<?>[] INCLUDES = {};
  private static final Class<?>[] STATIC_INJECTIONS = {};

  public FanDetailActivityModule$$ModuleAdapter() {
    // The flags follow the annotation: not overriding, not complete, library; INJECTS and the
    // empty arrays supply the rest.
    super(com.velrolin.animate.ui.detail.FanDetailActivityModule.class, INJECTS, STATIC_INJECTIONS,
        false, INCLUDES, false, true);
  }

  @Override public com.velrolin.animate.ui.detail.FanDetailActivityModule newModule() {
    return new com.velrolin.animate.ui.detail.FanDetailActivityModule();
  }
}

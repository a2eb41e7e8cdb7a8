/*
 * Dagger 1 module that holds the activity given at construction and provides it as a
 * SplashActivity singleton in the graph it extends.
 */
package com.velrolin.animate.ui.splash;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module(library = true, overrides = true, complete = false, injects = {
    SplashActivity_.class }) //
public class SplashActivityModule {
  private SplashActivity activity;


  public SplashActivityModule(SplashActivity activity) {
    this.activity = activity;
  }


  @Provides @Singleton SplashActivity provideSplashActivity() {
    return activity;
  }
}

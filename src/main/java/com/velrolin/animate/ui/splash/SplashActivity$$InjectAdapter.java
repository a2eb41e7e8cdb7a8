/*
 * Builds SplashActivity objects and injects their fields for a Dagger 1 object graph. attach must
 * run first. It resolves the Context binding and the BaseActivity members binding that get,
 * injectMembers and createInstance all read, and until then both fields are null. getDependencies
 * reports both bindings as members-injection dependencies, so the graph links them too.
 */
package com.velrolin.animate.ui.splash;

import android.content.Context;

import com.velrolin.animate.ui.base.BaseActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing an object's field injections.
 * Also injects members on the object's superclass.
 */
public final class SplashActivity$$InjectAdapter extends Binding<SplashActivity>
    implements MembersInjector<SplashActivity>,Provider<SplashActivity> {
  private Binding<Context> contextBinding;
  private Binding<BaseActivity> baseActivityBinding;


  @Override public SplashActivity get() {
    return createInstance();
  }

  @Override public void injectMembers(SplashActivity target) {
    injectFields(target);
  }

  public SplashActivity$$InjectAdapter() {
    // The first key is the class name, used for provision; the second adds the members/ prefix,
    // used for injection. false marks the binding as not singleton, so each get builds a new
    // SplashActivity.
    super("com.velrolin.animate.ui.splash.SplashActivity",
          "members/com.velrolin.animate.ui.splash.SplashActivity",
          false,
          SplashActivity.class);
  }
  @Override public void attach(Linker linker) {
    contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context",
        SplashActivity.class, getClass().getClassLoader());
    // BaseActivity is requested by its members key, so injectFields can have the superclass inject
    // its own fields into the same object.
    baseActivityBinding = (Binding<BaseActivity>) linker.requestBinding(
        "members/com.velrolin.animate.ui.base.BaseActivity", SplashActivity.class,
        getClass().getClassLoader(), false,
        true);
  }
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(contextBinding);
    injectMembersBindings.add(baseActivityBinding);
  }

  public SplashActivity createInstance() {
    SplashActivity result;
    result = new SplashActivity();
    injectFields(result);
    return result;
  }

  public void injectFields(SplashActivity result) {
    result.context = contextBinding.get();
    baseActivityBinding.injectMembers(result);
  }

}

/*
 * Concrete splash activity that connects SplashActivity's annotated behaviour to the platform
 * lifecycle and offers intent builders for starting it. onCreate makes this activity's
 * OnViewChangedNotifier the current one, fills application and registers as a listener. It then
 * runs the parent onCreate, restores the old notifier and sets the layout. Setting any content
 * view fires onViewChanged, which calls onViewsReady. The overridden openMainDelayed then posts
 * the parent's body to the main looper after 500 ms.
 */
package com.velrolin.animate.ui.splash;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.velrolin.animate.MyApplication_;
import com.velrolin.animate.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplashActivity_ extends SplashActivity
    implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
  private Handler handler = new Handler(Looper.getMainLooper());

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap lasts only while fields are set up and the parent onCreate runs, so listeners
    // registered in that window attach to this activity's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
    // Must come before super.onCreate, because SplashActivity.onCreate builds the graph from
    // application.
    initFromBundle(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Runs after the notifier is restored; the setContentView override still notifies
    // viewChangedNotifier directly.
    setContentView(R.layout.ap_splash_activity);
  }

  private void initFromBundle(Bundle savedInstanceState_) {
    application = MyApplication_.getInstance();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    viewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewChangedNotifier.notifyViewChanged(this);
  }

  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  public static IntentBuilder_ intent(Fragment fragment) {
    return new IntentBuilder_(fragment);
  }

  public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
    return new IntentBuilder_(fragment);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Before ECLAIR, a first Back key-down (repeat count 0) also calls onBackPressed; on every
    // version the event then goes to the parent.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
      switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
          if (event.getRepeatCount() == 0) {
            this.onBackPressed();
          }
          break;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    onViewsReady();
  }

  @Override
  public void openMainDelayed() {
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        // Calls the parent body, not this override, so the post is not scheduled a second time.
        SplashActivity_.super.openMainDelayed();
      }
    }, 500);
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<IntentBuilder_> {

    private android.support.v4.app.Fragment supportFragment;
    private Fragment fragment;

    public IntentBuilder_(Context context) {
      super(context, SplashActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), SplashActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), SplashActivity_.class);
      this.supportFragment = fragment;
    }

    /**
     * Chooses who starts the activity: a support fragment first, then a platform fragment, then
     * the context if it is an Activity. A plain context cannot receive a result, so in that case
     * the intent is only started. lastOptions is passed only on JELLY_BEAN and later, except on
     * the Activity path, where ActivityCompat takes it.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment != null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          fragment.startActivityForResult(intent, requestCode);
        }
      } else if (context instanceof Activity) {
        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
      } else {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          context.startActivity(intent, lastOptions);
        } else {
          context.startActivity(intent);
        }
      }
      return new PostActivityStarter(context);
    }
  }
}

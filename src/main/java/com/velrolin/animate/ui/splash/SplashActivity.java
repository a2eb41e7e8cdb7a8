/*
 * Splash screen: it extends the application's object graph with a SplashActivityModule, injects
 * itself from that graph, and opens the main screen once its views are ready.
 */
package com.velrolin.animate.ui.splash;

import android.content.Context;
import android.os.Bundle;

import com.velrolin.animate.MyApplication;
import com.velrolin.animate.R;
import com.velrolin.animate.ui.base.BaseActivity;
import com.velrolin.animate.ui.main.MainActivity_;

import dagger.ObjectGraph;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

/** 启动页 */
@EActivity(R.layout.ap_splash_activity)
public class SplashActivity extends BaseActivity {

  @App MyApplication application;
  @Inject Context context;

  private ObjectGraph objectGraph;


  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setupGraph reads application, so that field must be set before this onCreate runs; otherwise
    // getObjectGraph is called on null.
    setupGraph();
  }

  void setupGraph() {
    objectGraph = application.getObjectGraph().plus(new SplashActivityModule(this));
    objectGraph.inject(this);
  }

  @AfterViews void onViewsReady() {
    // 打开首页
    openMainDelayed();
  }

  @UiThread(delay = 500)
  void openMainDelayed() {
    MainActivity_.intent(this).start();
    // finish closes the splash screen, so it does not stay on the back stack beneath the main
    // screen.
    finish();
  }

}

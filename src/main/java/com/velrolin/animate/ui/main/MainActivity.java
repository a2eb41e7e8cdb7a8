/*
 * Hosts the fan, plan and user pages in a ParentViewPager and keeps a row of text-and-icon tab
 * buttons in step with the visible page. Dependencies come from a child object graph built in
 * onCreate. After the views are bound, initViews wires the pager, registers an event-bus handler,
 * and starts three background jobs: fetching server time, checking for an upgrade, and logging in
 * again from saved preferences. Each job hands its result to a UI-thread method, which updates
 * shared storage and posts a bus event for other screens. The bus handler is unregistered in
 * onDestroy.
 */
package com.velrolin.animate.ui.main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velrolin.animate.MyApplication;
import com.velrolin.animate.R;
import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.base.ChannelHelper;
import com.velrolin.animate.base.DateHelper;
import com.velrolin.animate.base.DeviceHelper;
import com.velrolin.animate.base.ToastHelper;
import com.velrolin.animate.otto.AnimateLookEvent;
import com.velrolin.animate.otto.EventBusProvider;
import com.velrolin.animate.otto.LoginFinishEvent;
import com.velrolin.animate.otto.TimeUpdateEvent;
import com.velrolin.animate.otto.UpgradeFinishEvent;
import com.velrolin.animate.pref.CommonPrefs_;
import com.velrolin.animate.storage.UpgradeStorage;
import com.velrolin.animate.storage.UserStorage;
import com.velrolin.animate.storage.beans.LoginResult;
import com.velrolin.animate.storage.beans.ServerDateResult;
import com.velrolin.animate.storage.beans.UpgradeResult;
import com.velrolin.animate.ui.base.BaseActivity;
import com.velrolin.animate.ui.base.ParentViewPager;
import com.velrolin.animate.ui.base.dialog.LoadingDialog;
import com.velrolin.animate.ui.base.dialog.LoginDialog;
import com.velrolin.animate.ui.base.dialog.UpdateDialog;
import com.velrolin.animate.ui.base.widget.MyTabWidget;
import com.velrolin.animate.ui.fan.FanFragment;
import com.velrolin.animate.ui.fan.FanFragment_;
import com.velrolin.animate.ui.plan.PlanFragment;
import com.velrolin.animate.ui.plan.PlanFragment_;
import com.velrolin.animate.ui.user.UserFragment;
import com.velrolin.animate.ui.user.UserFragment_;
import com.squareup.otto.Subscribe;
import com.garlator.sharelogin.base.ThirdPartUser;
import com.umeng.message.UTrack;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * 主界面
 */
@EActivity(R.layout.ap_activity_main)
public class MainActivity
    extends BaseActivity
    implements MyTabWidget.OnTabSelectedListener {

  /**
   * 番剧
   */
  private static final int TAB_FAN = 0;

  /**
   * 计划
   */
  private static final int TAB_PLAN = 1;

  /**
   * 用户
   */
  private static final int TAB_USER = 2;

  /**
   * 每个Tab的Name
   */
  private List<CheckedTextView> tabTexts = new ArrayList<>();
  /**
   * 每个Tab的图标
   */
  private List<ImageView> tabIcons = new ArrayList<>();

  /**
   * 用于ViewPager切换页面
   */
  @ViewById
  ParentViewPager viewPager;

  @ViewById
  ImageView fanTabIcon;

  @ViewById
  ImageView planTabIcon;

  @ViewById
  ImageView userTabIcon;

  @ViewById
  CheckedTextView fanTab;

  @ViewById
  CheckedTextView planTab;

  @ViewById
  CheckedTextView userTab;

  @Inject
  ChannelHelper channelHelper;

  // 网络和API
  @Inject
  FanApi fanApi;

  // Toast帮助类
  @Inject
  ToastHelper toastHelper;

  // 更新信息存储类
  @Inject
  UpgradeStorage upgradeStorage;

  // 设备帮助类
  @Inject
  DeviceHelper deviceHelper;

  // 用户信息存储类
  @Inject
  UserStorage userStorage;

  // 时间帮助类
  @Inject
  DateHelper dateHelper;

  @Pref
  CommonPrefs_ commonPrefs;

  @App
  MyApplication application;

  @ViewById
  FrameLayout contentContainer;

  private FanFragment fanFragment;
  private PlanFragment planFragment;
  private UserFragment userFragment;

  // 加载中特效
  public LoadingDialog loadingDialog;

  // 更新界面
  public UpdateDialog updateDialog;

  // 登录对话框
  public LoginDialog loginDialog;

  // -------------------------------------- 依赖注入 --------------------------------------
  private ObjectGraph objectGraph;
  public ObjectGraph getObjectGraph() {
    return objectGraph;
  }

  public void injectDependencies() {
    // Extends the application graph with this activity's module and fills the @Inject fields
    // through the members binding. fanApi, userStorage, dateHelper and the rest stay null until
    // this runs.
    objectGraph = application.getObjectGraph().plus(new MainActivityModule(this));
    objectGraph.inject(this);
  }

  // -------------------------------------- ViewPager页面切换 --------------------------------------

  private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
      // Keeps the tab buttons in step whether the page changed by swiping or through
      // setCurrentItem.
      selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
  };

  /**
   * 适配器
   */
  private class MyPagerAdapter extends FragmentPagerAdapter {

    public MyPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      // Fragments are created on first request and cached in the activity fields, so the pager
      // gets the same instance each time it asks for a position. A position outside 0 to 2 would
      // return null, and getCount keeps that from happening.
      Fragment result = null;
      switch (position) {

        case TAB_FAN: {
          if (fanFragment == null) {
            fanFragment = FanFragment_.builder().build();
          }
          result = fanFragment;
          break;
        }

        case TAB_PLAN: {
          if (planFragment == null) {
            planFragment = PlanFragment_.builder().build();
          }
          result = planFragment;
          break;
        }

        case TAB_USER: {
          if (userFragment == null) {
            userFragment = UserFragment_.builder().build();
          }
          result = userFragment;
          break;
        }

      }
      return result;
    }

    @Override
    public int getCount() {
      // Must match the TAB_ constants and the tab lists built in initTabs.
      return 3;
    }
  }

  /**
   * 初始化的时候绑定
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection happens here, so anything that reads the injected fields has to run after
    // onCreate.
    injectDependencies();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
  }

  @AfterViews
  void initViews() {
    initTabs();
    viewPager.setOnPageChangeListener(pageChangeListener);
    viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
    viewPager.setSlipping(false);

    // A limit of 4 exceeds the three pages, so each page's fragment stays attached once created
    // instead of being torn down when off-screen.
    viewPager.setOffscreenPageLimit(4);
    viewPager.setCurrentItem(TAB_FAN);

    // Registered after the pager is set up, because the handler's event calls
    // viewPager.setCurrentItem.
    EventBusProvider.getBus().register(eventHandler);

    // 保证在默认显示的第一页被调用
    selectTab(TAB_FAN);

    // 获取服务器当前时间
    fetchServerTime();

    // 检查更新
    checkUpgrade(false);

    // 自动登录
    autoLogin();
  }

  private void initTabs() {
    // Order must follow TAB_FAN, TAB_PLAN, TAB_USER, since selectTab pairs list index with page
    // position.
    tabTexts.add(fanTab);
    tabTexts.add(planTab);
    tabTexts.add(userTab);
    tabIcons.add(fanTabIcon);
    tabIcons.add(planTabIcon);
    tabIcons.add(userTabIcon);
  }

  /**
   * 选择某个Tab
   */
  public void selectTab(int position) {
    // Walks both lists by the same index, so tabTexts and tabIcons must be the same length. For
    // position 1, index 1's text is checked and its icon selected while indexes 0 and 2 are
    // cleared. A position outside the list clears every tab, and calling this before initTabs does
    // nothing because the lists are empty.
    int tabCount = tabTexts.size();
    for (int index = 0; index < tabCount; ++index) {
        CheckedTextView tab = tabTexts.get(index);
        ImageView icon = tabIcons.get(index);
        if (index == position) {
            tab.setChecked(true);
            icon.setSelected(true);
        } else {
            icon.setSelected(false);
            tab.setChecked(false);
        }
    }
  }

  /**
   * 选择某个页面
   */
  @Override
  public void onTabSelected(final int position) {
    viewPager.setCurrentItem(position);
  }

  @Click
  void onFanTabClick() {
    // Smooth-scrolls to the page, after which onPageSelected updates the tab highlight.
    viewPager.setCurrentItem(TAB_FAN, true);
  }

  @Click
  void onPlanTabClick() {
    viewPager.setCurrentItem(TAB_PLAN, true);
  }

  @Click
  void onUserTabClick() {
    viewPager.setCurrentItem(TAB_USER, true);
  }

  // -------------------------------------- 加载特效 --------------------------------------
  @UiThread
  void showLoading() {
    // A new dialog is created on each call and replaces the field, and onUpgradeChecked later
    // dismisses it.
    loadingDialog = new LoadingDialog(this);
    loadingDialog.setMessage(getString(R.string.ap_base_checking));
    loadingDialog.show();
  }

  // -------------------------------------- 服务器时间 --------------------------------------

  @Background
  void fetchServerTime() {
    ServerDateResult serverDateResult = null;
    try {
      // Any failure, including a null result reaching toJson, is caught and leaves
      // serverDateResult null, which updateServerTime ignores.
      serverDateResult = fanApi.getServerDate();

      // debug
      Log.i("currentTime", serverDateResult.toJson());
    } catch (Exception e) {
      e.printStackTrace();
    }
    updateServerTime(serverDateResult);
  }

  @UiThread
  void updateServerTime(ServerDateResult serverDateResult) {
    // Only a state of "1" with data present counts as success. The server time is stored before
    // TimeUpdateEvent is posted, so subscribers read the new value.
    if (serverDateResult != null && serverDateResult.state.equals("1")
            && serverDateResult.data != null) {
      dateHelper.setServerTime(serverDateResult.data.now);
      EventBusProvider.getBus().post(new TimeUpdateEvent());
    }
  }

  // -------------------------------------- 检测更新 --------------------------------------

  @Background
  public void checkUpgrade(boolean showError) {
    // True means the user asked for the check: a loading dialog is shown, and afterwards either
    // the update dialog or a toast follows.
    if (showError) {
      showLoading();
    }

    UpgradeResult upgradeResult = null;
    try {
      upgradeResult = fanApi.getUpgrade();
      // The data is stored even when it reports no new version, replacing any earlier value. A
      // failed request leaves the old value in place.
      upgradeStorage.upgradeData = upgradeResult.data;
    } catch (Exception e) {
      e.printStackTrace();
    }
    onUpgradeChecked(upgradeResult, showError);
  }

  @UiThread
  void onUpgradeChecked(final UpgradeResult result, boolean showError) {
    if (showError) {
      // showLoading was posted to the UI thread before this method was, so the dialog it created
      // exists here when showError is true.
      loadingDialog.dismiss();
    }
    if (result != null && result.state.equals("1")
            && result.data != null && result.data.HasNewVersion) {
      // 通知有新版本
      EventBusProvider.getBus().post(new UpgradeFinishEvent());
      // 如果有更新
      if (updateDialog == null) {
        updateDialog = new UpdateDialog(MainActivity.this);
        updateDialog.setUpgradeData(result.data);
        // 对话框一旦消失的话
        updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialog) {
          }
        });
      }
      // 显示对话框
      updateDialog.show();
    } else if (showError) {
      // Only reached when the user asked. A null result means the request failed; otherwise the
      // server answered without a newer version.
      toastHelper.showShort(getString(result == null ? R.string.ap_base_net_error : R.string.ap_upgrade_not_new));
    }
  }

  @UiThread
  public void showLoginDialog() {
    loginDialog = new LoginDialog(this, fanApi, userStorage);
    loginDialog.show();
  }

  @Background
  void autoLogin() {
    // Runs only when a login type other than 0 and a non-empty openid were saved; otherwise no
    // request is made.
    if (commonPrefs.loginType().get() != 0
            && !TextUtils.isEmpty(commonPrefs.openid().get())) {
      LoginResult loginResult = null;
      try {
        ThirdPartUser thirdPartUser = new ThirdPartUser();
        thirdPartUser.setOpenId(commonPrefs.openid().get());
        thirdPartUser.setCountry(commonPrefs.weChatOpenId().get());
        loginResult = fanApi.login(commonPrefs.loginType().get(), thirdPartUser);
      } catch (Exception e) {
        e.printStackTrace();
      }
      // A uid of 0 counts as failure even with state "1", so nothing is stored and no event is
      // posted.
      if (loginResult != null && loginResult.state.equals("1")
              && loginResult.data != null && loginResult.data.uid != 0) {
        // 登录成功，存储数据
        userStorage.userInfo = loginResult.data;
        // Posted to the UI thread, while addPushAlias is queued as separate background work.
        notifyLoginFinished();
        // 推送
        addPushAlias();
      }
    }
  }

  @UiThread
  void notifyLoginFinished() {
    EventBusProvider.getBus().post(new LoginFinishEvent());
  }

  @Background
  void addPushAlias() {
    try {
      // The numeric uid becomes a string alias of type "uid". The callback ignores the outcome,
      // and any exception is only printed.
      pushAgent.addAlias(userStorage.userInfo.uid + "", "uid",
          new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean success, String message) {
            }
          });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // --------------------------------------- EventBus事件总线 ---------------------------------------
  public class EventHandler {

    @Subscribe
    public void onAnimateLookEvent(AnimateLookEvent event) {
      // Jumps back to the fan page whenever an AnimateLookEvent is posted on the bus.
      viewPager.setCurrentItem(TAB_FAN, true);
    }

  }

  /**
   * 就为了持有这么一个事件处理类
   */
  private EventHandler eventHandler = new EventHandler();

  // ---------------------------------------- 界面销毁 ----------------------------------------
  @Override
  protected void onDestroy() {
    try {
      // Otto's unregister throws for a handler that is not registered. Catching it lets
      // super.onDestroy still run.
      if (eventHandler != null) {
        EventBusProvider.getBus().unregister(eventHandler);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    super.onDestroy();
  }

}

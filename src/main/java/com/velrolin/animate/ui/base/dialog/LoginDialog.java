/*
 * Shows a bottom sheet with two third-party login buttons and a cancel button, then runs the
 * chosen login. A button click dismisses the sheet, checks that the matching app is installed,
 * stores the login type, creates that login manager and starts it with loginListener. On
 * completion the returned ids are saved and loginWithThirdPart calls fanApi.login on a background
 * executor. A successful result is stored in userStorage and an alias is registered with the
 * activity's push agent. Results go through onLoginFinished, which posts the toast or event to the
 * main thread. The loginType, loginManager and prefs fields are shared across these steps.
 */
package com.velrolin.animate.ui.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velrolin.animate.R;
import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.base.DeviceHelper;
import com.velrolin.animate.otto.EventBusProvider;
import com.velrolin.animate.otto.LoginFinishEvent;
import com.velrolin.animate.storage.UserStorage;
import com.velrolin.animate.storage.beans.LoginResult;
import com.velrolin.animate.ui.base.BaseActivity;
import com.velrolin.animate.ui.base.FanCallback;
import com.garlator.sharelogin.base.ThirdPartUser;
import com.garlator.sharelogin.base.login.ILoginManager;
import com.garlator.sharelogin.base.login.LoginListener;
import com.garlator.sharelogin.qq.QQLoginManager;
import com.garlator.sharelogin.wechat.WeChatLoginManager;
import com.umeng.message.UTrack;

import org.androidannotations.api.BackgroundExecutor;

public class LoginDialog extends Dialog {

    /**
     * These values are sent to fanApi.login as the login type and stored under the "loginType"
     * preference.
     */
    public static final int QQ_LOGIN_TYPE = 3;
    public static final int WECHAT_LOGIN_TYPE = 5;

    public UserStorage userStorage;
    public FanApi fanApi;

    private BaseActivity activity;
    private LayoutInflater inflater;
    private WindowManager.LayoutParams layoutParams;

    public LinearLayout weChatLoginButton;
    public LinearLayout qqLoginButton;
    public LinearLayout cancelButton;

    public LoadingDialog loadingDialog;
    private FanCallback callback;
    /**
     * Replaced on each successful button click with a manager for the chosen provider.
     */
    private ILoginManager loginManager;

    /**
     * Written on the UI thread before a login starts and read later on the background thread in
     * loginWithThirdPart.
     */
    private int loginType = QQ_LOGIN_TYPE;

    private View.OnClickListener qqClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismissed first, so the sheet closes even when the app is missing and only the toast
            // follows.
            dismiss();

            DeviceHelper helper = new DeviceHelper();
            // If the app is missing, the method returns before loginType or the preferences are
            // changed.
            boolean isQQInstalled = helper.isAppInstalled(activity, "com.tencent.mobileqq");
            if (!isQQInstalled) {
                Toast.makeText(activity,
                        activity.getString(R.string.ap_qq_not_install),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            loginType = QQ_LOGIN_TYPE;
            // Stored before the login finishes, so it records the attempted type even if the login
            // fails.
            savePreference("loginType", QQ_LOGIN_TYPE);
            loginManager = new QQLoginManager(activity);
            loginManager.login(loginListener);
        }
    };

    private View.OnClickListener weChatClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            DeviceHelper helper = new DeviceHelper();
            boolean isWeChatInstalled = helper.isAppInstalled(activity, "com.tencent.mm");
            if (!isWeChatInstalled) {
                Toast.makeText(activity,
                        activity.getString(R.string.ap_weChat_not_install),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            loginType = WECHAT_LOGIN_TYPE;
            savePreference("loginType", WECHAT_LOGIN_TYPE);
            loginManager = new WeChatLoginManager(activity);
            loginManager.login(loginListener);
        }
    };

    private LoginListener loginListener = new LoginListener() {
        @Override
        public void onError(String msg) {
            onLoginFinished(false);
        }

        @Override
        public void onCancel() {
            onLoginFinished(false);
        }

        @Override
        public void onComplete(ThirdPartUser thirdPartUser) {
            // Both values are committed synchronously before the server login is started.
            savePreference("openid", thirdPartUser.getOpenId());
            savePreference("weChatOpenId", thirdPartUser.getCountry());
            loginWithThirdPart(thirdPartUser);
        }
    };

    /**
     * Bound to the main looper so that UI work requested from the background task runs on the UI
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created lazily by whichever savePreference overload runs first.
     */
    private SharedPreferences prefs = null;

    public LoginDialog(Context context, FanApi fanApi, UserStorage userStorage, FanCallback callback) {
        super(context, R.style.LoadingDialog);
        // The context must be a BaseActivity; any other context throws a ClassCastException here.
        // The callback may be null.
        activity = (BaseActivity) context;
        this.callback = callback;
        this.fanApi = fanApi;
        this.userStorage = userStorage;

        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.ap_login_dialog_view, null);
        setContentView(layout);

        Display display = activity.getWindowManager().getDefaultDisplay();
        layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        // Uses the full display width, so the sheet spans the screen at the bottom.
        layoutParams.width = display.getWidth();
        layoutParams.alpha = 1.0f;
        // Outside dismissal is handled by dispatchTouchEvent instead of the platform flag.
        setCanceledOnTouchOutside(false);
        getWindow().setAttributes(layoutParams);

        bindViews(layout);
    }

    public LoginDialog(Context context, FanApi fanApi, UserStorage userStorage) {
        this(context, fanApi, userStorage, null);
    }

    public void bindViews(View layout) {
        weChatLoginButton = (LinearLayout) layout
                .findViewById(R.id.llLoginWeChat);
        qqLoginButton = (LinearLayout) layout.findViewById(R.id.llLoginQQ);

        cancelButton = (LinearLayout) layout.findViewById(R.id.llLoginCancel);

        qqLoginButton.setOnClickListener(qqClickListener);
        weChatLoginButton.setOnClickListener(weChatClickListener);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    void loginWithThirdPart(final ThirdPartUser user) {
        // Runs on a background thread. Success needs state "1", non-null data and data.code 1. Any
        // exception from fanApi.login leaves result null, which takes the failure branch.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                LoginResult result = null;
                try {
                    result = fanApi.login(loginType, user);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (result != null && result.state.equals("1")
                        && result.data != null && result.data.code == 1) {
                    // User info is stored before onLoginFinished, so any code reacting to the
                    // login can read the new user.
                    userStorage.userInfo = result.data;
                    onLoginFinished(true);
                    try {
                        // Alias registration failures are printed only and do not change the
                        // success that was already reported.
                        activity.pushAgent.addAlias(userStorage.userInfo.uid + "", "uid", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean isSuccess, String message) {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    onLoginFinished(false);
                }
            }
        });
    }

    /**
     * The toast or event is posted to the main thread, but the callback runs right away on the
     * calling thread. After a server login that is the background thread, so the callback can run
     * before the event is posted and must not touch views directly.
     */
    void onLoginFinished(final boolean isSuccess) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    EventBusProvider.getBus().post(new LoginFinishEvent());
                } else {
                    Toast.makeText(activity,
                            activity.getString(R.string.ap_base_login_error),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        if (isSuccess && callback != null) {
            callback.onCallback();
        }
    }

    /**
     * save int preference.
     */
    public boolean savePreference(String key, int value) {
        if (prefs == null) {
            prefs = activity.getSharedPreferences(
                    "CommonPrefs", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    /**
     * save String preference.
     */
    public boolean savePreference(String key, String value) {
        if (prefs == null) {
            prefs = activity.getSharedPreferences(
                    "CommonPrefs", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Unlike BaseDialog there is no flag here: any finger-up outside the decor bounds
        // dismisses the sheet, and the event is still dispatched.
        if (action == MotionEvent.ACTION_UP) {
            float eventX = ev.getX();
            float eventY = ev.getY();

            int decorViewLeft = this.getWindow().getDecorView().getLeft();
            int decorViewRight = this.getWindow().getDecorView().getRight();
            int decorViewTop = this.getWindow().getDecorView().getTop();
            int decorViewBottom = this.getWindow().getDecorView().getBottom();

            if (eventX < decorViewRight && eventX > decorViewLeft
                    && eventY > decorViewTop && eventY < decorViewBottom) {
                return super.dispatchTouchEvent(ev);
            } else {
                dismiss();
                return super.dispatchTouchEvent(ev);
            }
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }
}

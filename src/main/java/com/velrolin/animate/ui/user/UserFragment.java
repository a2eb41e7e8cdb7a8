/*
 * User page: shows the stored user's avatar and nickname or a login prompt, the cache size, and
 * entries for reminders, cache clearing, feedback, about, upgrade checks and copying an account
 * name. Its injected fields come from the hosting MainActivity's object graph in initUser, so they
 * stay null until the views are bound. Logout removes the push alias on a background thread, then
 * clears storage and preferences on the UI thread and posts LogoutFinishEvent. EventHandler hears
 * upgrade and login events from its registration in initUser until onDestroyView.
 */
package com.velrolin.animate.ui.user;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velrolin.animate.R;
import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.base.DataCleanHelper;
import com.velrolin.animate.base.DeviceHelper;
import com.velrolin.animate.base.ToastHelper;
import com.velrolin.animate.base.UmengHelper;
import com.velrolin.animate.otto.EventBusProvider;
import com.velrolin.animate.otto.LoginFinishEvent;
import com.velrolin.animate.otto.LogoutFinishEvent;
import com.velrolin.animate.otto.UpgradeFinishEvent;
import com.velrolin.animate.pref.CommonPrefs_;
import com.velrolin.animate.storage.UserStorage;
import com.velrolin.animate.ui.about.AboutActivity_;
import com.velrolin.animate.ui.base.MyExProgressFragment;
import com.velrolin.animate.ui.main.MainActivity;
import com.velrolin.animate.ui.remind.RemindActivity_;
import com.squareup.otto.Subscribe;
import com.umeng.message.UTrack;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

/** "我的" */
@EFragment
public class UserFragment extends MyExProgressFragment {

	private static final String TAG = "UserFragment";

	@ViewById SimpleDraweeView avatarView;
	@ViewById TextView nicknameView;
	@ViewById TextView cacheSizeView;
	@ViewById Button logoutButton;
	@ViewById LinearLayout loginLayout;
	@ViewById ImageView upgradeBadge;

	@Inject MainActivity mainActivity;
	@Inject DeviceHelper deviceHelper;
	@Inject DataCleanHelper dataCleanHelper;
	@Inject ToastHelper toastHelper;
	@Inject UserStorage userStorage;
	@Inject FanApi fanApi;
	@Inject UmengHelper umengHelper;

	@Pref CommonPrefs_ commonPrefs;

	/**
	 * One instance is kept, so the object registered in initUser is the same one unregistered in
	 * onDestroyView.
	 */
	private EventHandler eventHandler = new EventHandler();

	@Override public View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.ap_main_user_fragment, null);
	}

	@AfterViews void initUser() {
		MainActivity activity = (MainActivity) getActivity();
		// The cast throws ClassCastException if another activity hosts the fragment.
		activity.getObjectGraph().inject(this);

		setContentShown(true);
		// Injection above must finish first, because dataCleanHelper and mainActivity are null
		// until then.
		cacheSizeView.setText(dataCleanHelper.getCacheSize(activity));
		refreshUserInfo();

		EventBusProvider.getBus().register(eventHandler);
		// a newer version found before this view existed: its UpgradeFinishEvent went by unheard
		if (mainActivity.updateDialog != null) showUpgradeBadge();
	}

	@Click void onRemindClick() {
		umengHelper.logEvent(mainActivity, "more_remind");
		if (!userStorage.hasUserInfo()) {
			mainActivity.showLoginDialog();
		} else {
			RemindActivity_.intent(this).start();
			mainActivity.overridePendingTransition(R.anim.ap_base_start_in, R.anim.ap_base_start_out);
		}
	}

	@Click void onClearCacheClick() {
		umengHelper.logEvent(mainActivity, "more_clear");

		new MaterialDialog.Builder(mainActivity)
				.title(R.string.ap_set_clear)
				.content(R.string.ap_base_clear_content)
				.positiveText(R.string.ap_base_tip_ok)
				.negativeText(R.string.ap_base_tip_cancel)
				.callback(new MaterialDialog.ButtonCallback() {
					@Override public void onPositive(MaterialDialog dialog) {
						dataCleanHelper.clearCache(mainActivity);
						// After clearing, the label is set to zero directly instead of being
						// measured again.
						cacheSizeView.setText("0.0MB");
					}
				})
				.show();
	}

	@Click void onFeedbackClick() {
		umengHelper.logEvent(mainActivity, "more_feedback");

	  try {
		  Map<String, String> feedbackCustoms = new HashMap<>();
		  feedbackCustoms.put("enableAudio", "0");
		  feedbackCustoms.put("themeColor", "#ff7ec1");
		  feedbackCustoms.put("pageTitle", mainActivity.getResources().getString(R.string.ap_set_feedback));
		  // The avatar is passed only when a user is stored, because userInfo is read only in that
		  // case.
		  if (userStorage.hasUserInfo()) {
			  feedbackCustoms.put("avatar", userStorage.userInfo.avatar);
		  }
		  FeedbackAPI.setUICustomInfo(feedbackCustoms);

		  String result = FeedbackAPI.openFeedbackActivity(mainActivity);
		  // A non-empty string from openFeedbackActivity is shown as a toast; a null or empty
		  // result shows nothing.
		  if (!TextUtils.isEmpty(result)) {
			  toastHelper.showShort(result);
		  }
	  } catch (Exception e) {
		  e.printStackTrace();
	  }
	}

	@Click void onAboutClick() {
		AboutActivity_.intent(this).start();
		mainActivity.overridePendingTransition(R.anim.ap_base_start_in, R.anim.ap_base_start_out);
	}

	@Click void onUpgradeClick() {
		umengHelper.logEvent(mainActivity, "more_upgrade");

		if (!fanApi.isNetworkAvailable()) {
			toastHelper.showShort(R.string.ap_upgrade_network_error_msg);
		} else {
			mainActivity.checkUpgrade(true);
		}
	}

	@Click void onLoginClick() {
		mainActivity.showLoginDialog();
	}

	@Click void onWechatClick() {
		umengHelper.logEvent(mainActivity, "more_wechat");
		String packageName = "com.tencent.mm";
		if (!deviceHelper.isAppInstalled(mainActivity, packageName)) {
			toastHelper.showShort(mainActivity.getString(R.string.ap_weChat_not_install));
		} else {
			ClipboardManager cmb = (ClipboardManager) mainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
			// The text goes to the clipboard and a toast is shown before the other app's launcher
			// activity starts.
			cmb.setText("example_account");
			toastHelper.showShort(mainActivity.getString(R.string.ap_wechat_copy));

			Intent intent = new Intent();
			ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);

			// The launched app starts in its own task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(cmp);
			startActivityForResult(intent, 0);
		}
	}

	@Click void onLogoutClick() {
		// Logout starts on a background thread; performLogout follows from there.
		removeUserAlias();
	}

	@UiThread void performLogout() {
		// Storage is cleared before refreshUserInfo, so the view switches to the logged-out state.
		userStorage.clearUser();

		refreshUserInfo();

		// Both stored ids are emptied and the login type set to 0, so no login state remains in
		// preferences.
		commonPrefs.openid().put("");
		commonPrefs.weChatOpenId().put("");
		commonPrefs.loginType().put(0);

		EventBusProvider.getBus().post(new LogoutFinishEvent());
	}

	// 删除别名
	@Background void removeUserAlias() {
		try {
			// The uid is turned into text and removed under the alias type uid; the callback only
			// logs the outcome.
			mainActivity.pushAgent.removeAlias("" + userStorage.userInfo.uid, "uid", new UTrack.ICallBack() {
				@Override public void onMessage(boolean isSuccess, String message) {
					Log.e("removeAlias isSuccess:", "" + isSuccess);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs without waiting for the callback, and even when removeAlias throws, so the user is
		// always logged out locally.
		performLogout();
	}

	// 显示用户信息
	@UiThread void refreshUserInfo() {
		if (userStorage.hasUserInfo()) {
			// The login row is clickable only while no user is stored.
			loginLayout.setClickable(false);
			avatarView.setImageURI(Uri.parse(userStorage.userInfo.avatar));
			nicknameView.setText(userStorage.userInfo.nickname);
			logoutButton.setVisibility(View.VISIBLE);
		} else {
			loginLayout.setClickable(true);
			avatarView.setImageResource(R.mipmap.ap_user_head);
			nicknameView.setText(mainActivity.getString(R.string.ap_user_login_null));
			logoutButton.setVisibility(View.GONE);
		}
	}

	@Override public void onDestroyView() {
		super.onDestroyView();

		// Unregistering stops bus events from reaching views that no longer exist.
		if (eventHandler != null) {
			EventBusProvider.getBus().unregister(eventHandler);
		}
	}

	@UiThread void showUpgradeBadge() {
		upgradeBadge.setVisibility(View.VISIBLE);
	}

	public class EventHandler {

		/**
		 * Fires when an upgrade check finishes; initUser covers checks that ended before
		 * registration.
		 */
		@Subscribe public void onUpgradeFinishEvent(UpgradeFinishEvent event) {
			showUpgradeBadge();
		}

		@Subscribe public void onLoginFinishEvent(LoginFinishEvent event) {
			refreshUserInfo();
		}

	}

}

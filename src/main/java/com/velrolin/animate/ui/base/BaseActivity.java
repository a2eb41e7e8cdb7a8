/*
 * Common base for the app's activities. On create it starts the push agent and registers the
 * activity with AppManager, which removes it again on destroy; resume and pause are reported to
 * analytics. Back and home presses end with the shared exit animation through BaseActivityHelper.
 */
package com.velrolin.animate.ui.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class BaseActivity extends AppCompatActivity {
	private BaseActivityHelper helper = new BaseActivityHelper(this);

    public PushAgent pushAgent;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The helper is asked only when the framework leaves the item unhandled; of all ids it
		// handles only the home item.
		return super.onOptionsItemSelected(item) || helper.handleOptionsItem(item);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Default back handling runs first; the helper then calls finish and sets the exit
		// transition.
		helper.finishWithAnimation();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         * 启用消息推送服务
         */
        pushAgent = PushAgent.getInstance(this);
        pushAgent.setDisplayNotificationNumber(5);
        pushAgent.onAppStart();

        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 友盟统计页面调用
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 友盟统计页面调用
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }
}

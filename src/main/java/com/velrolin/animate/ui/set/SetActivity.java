/*
 * Settings screen that shows the cache size, clears the cache after a confirm dialog, opens the
 * feedback screen, checks for upgrades and opens the about screen. onCreate extends the
 * application's object graph with SetActivityModule and injects this activity, so the helpers are
 * set before views are bound or clicked. checkUpgrade makes its network call off the main thread,
 * and onUpgradeChecked then shows the outcome on it.
 */
package com.velrolin.animate.ui.set;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.velrolin.animate.MyApplication;
import com.velrolin.animate.R;
import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.base.DataCleanHelper;
import com.velrolin.animate.base.ToastHelper;
import com.velrolin.animate.storage.beans.UpgradeResult;
import com.velrolin.animate.ui.about.AboutActivity_;
import com.velrolin.animate.ui.base.BaseActionBarActivity;
import com.velrolin.animate.ui.base.dialog.UpdateDialog;

import dagger.ObjectGraph;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.ap_set_activity)
public class SetActivity extends BaseActionBarActivity {
    @Inject
    Context appContext;
    @Inject
    ToastHelper toastHelper;
    @Inject
    DataCleanHelper cacheCleaner;
    @Inject
    FanApi fanApi;
    @App
    MyApplication application;
    @ViewById
    TextView cacheSizeText;

    /**
     * Holds the parent graph plus this activity's module for as long as the activity lives.
     */
    private ObjectGraph objectGraph;
    private SetTitleView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.ap_main_set));
        // Injection runs after super.onCreate but before the layout is set, so updateCacheSize can
        // rely on cacheCleaner and appContext.
        injectDependencies();
    }

    void injectDependencies() {
        // application must already be set when this runs; plus creates a child graph in which this
        // module's SetActivity binding overrides the parent's.
        objectGraph = application.getObjectGraph().plus(new SetActivityModule(this));
        objectGraph.inject(this);
    }

    @Override
    public View createTitleView() {
        titleView = SetTitleView_.newInstance(this);
        return titleView;
    }

    @AfterViews
    void updateCacheSize() {
        cacheSizeText.setText(cacheCleaner.getCacheSize(appContext));
    }

    @Click
    void showRemindToast(){
        toastHelper.showShort(getString(R.string.ap_set_remind));
    }

    @Click
    void showClearCacheDialog(){
        new MaterialDialog.Builder(this)
                .title(R.string.ap_set_clear)
                .content(R.string.ap_base_clear_content)
                .positiveText(R.string.ap_base_tip_ok)
                .negativeText(R.string.ap_base_tip_cancel)
                .callback(
                        new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                cacheCleaner.clearCache(appContext);
                                // The label is set to a fixed zero text rather than being read
                                // again through getCacheSize after clearing.
                                cacheSizeText.setText("0.0MB");
                            }

                        })
                .show();
    }

    @Click
    void openFeedback(){

        Map<String, String> extInfoMap = new HashMap<>();
        extInfoMap.put("enableAudio", "0");
        FeedbackAPI.setUICustomInfo(extInfoMap);

        String errorMessage = FeedbackAPI.openFeedbackActivity(this);

        // Only a non-empty error message is shown; null and empty are both ignored.
        if(!TextUtils.isEmpty(errorMessage)){
            toastHelper.showShort(errorMessage);
        }
    }

    // 与主界面的手动检测相同：有新版本显示更新对话框，否则提示
    @Click
    @Background
    void checkUpgrade(){
        UpgradeResult upgradeResult = null;
        // Any exception leaves upgradeResult null, which onUpgradeChecked reports as a network
        // error.
        try {
            upgradeResult = fanApi.getUpgrade();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called on the background thread; the subclass posts it to the main thread before any
        // dialog or toast appears.
        onUpgradeChecked(upgradeResult);
    }

    @UiThread
    void onUpgradeChecked(UpgradeResult result) {
        // A dialog appears only when the result exists, state equals "1", data is non-null and
        // HasNewVersion is true; for example, state "1" with HasNewVersion false falls to the else
        // branch.
        if (result != null && result.state.equals("1")
                && result.data != null && result.data.HasNewVersion) {
            UpdateDialog updateDialog = new UpdateDialog(this);
            updateDialog.setUpgradeData(result.data);
            updateDialog.show();
        } else {
            // Only a null result gets the network error text; a non-null result that fails any
            // other check gets the not-new text.
            toastHelper.showShort(result == null ? R.string.ap_base_net_error : R.string.ap_upgrade_not_new);
        }
    }

    @Click
    void openAbout(){
        AboutActivity_.intent(this).start();
        // Must follow start so that the custom animations apply to this transition.
        overridePendingTransition(R.anim.ap_base_start_in, R.anim.ap_base_start_out);
    }
}

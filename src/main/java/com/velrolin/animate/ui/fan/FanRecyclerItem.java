/*
 * Binds one drama to a list row and lets the user follow it. initViews runs once the row's views
 * exist, injects the helpers and measures the screen. bind then fills the cover, title, follow
 * count, episode progress, score, rating level, tags and follow button from the drama. A follow
 * click either opens the login dialog or calls followDrama on a background thread, whose answer
 * reaches onFollowResult on the UI thread. On success the drama is stored in dramaStorage and a
 * FollowStateEvent is posted so lists holding it can update.
 */
package com.velrolin.animate.ui.fan;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrolin.animate.MyApplication;
import com.velrolin.animate.R;
import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.base.DateHelper;
import com.velrolin.animate.base.DisplayHelper;
import com.velrolin.animate.base.StringHelper;
import com.velrolin.animate.base.ToastHelper;
import com.velrolin.animate.base.UmengHelper;
import com.velrolin.animate.otto.EventBusProvider;
import com.velrolin.animate.otto.FollowStateEvent;
import com.velrolin.animate.storage.DramaStorage;
import com.velrolin.animate.storage.UserStorage;
import com.velrolin.animate.storage.beans.BaseResult;
import com.velrolin.animate.storage.beans.Drama;
import com.velrolin.animate.storage.beans.DramaTag;
import com.velrolin.animate.ui.base.dialog.LoginDialog;
import com.velrolin.animate.ui.base.widget.TextProgressBar;
import com.velrolin.animate.ui.detail.FanDetailActivity_;
import com.velrolin.animate.ui.main.MainActivity;

import java.util.List;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * One row of the drama list. The hosting context must be an Activity: under MainActivity initViews
 * injects through its object graph, elsewhere through the application graph plus
 * FanRecyclerItemModule.
 */
@EViewGroup(R.layout.ap_fan_list_item)
public class FanRecyclerItem extends LinearLayout {
    @ViewById
    SimpleDraweeView coverImage;
    @ViewById
    TextView titleView, scoreView, followCountView, levelView, scoreLabel;
    @ViewById
    ImageView followIcon;
    @ViewById
    LinearLayout tagContainer;
    @ViewById
    TextProgressBar progressBar;
    @ViewById
    Button followButton;
    @App
    MyApplication app;
    @Inject
    ToastHelper toastHelper;
    @Inject
    UserStorage userStorage;
    @Inject
    DateHelper dateHelper;
    @Inject
    StringHelper stringHelper;
    @Inject
    UmengHelper umengHelper;
    @Inject
    FanApi fanApi;
    @Inject
    DramaStorage dramaStorage;

    private Activity activity;
    private LoginDialog loginDialog;
    private Drama drama;
    private String[] levelNames;
    private int screenWidth;
    private int tagMaxWidth;

    @Deprecated
    public FanRecyclerItem(Context context) {
        super(context);
    }

    public FanRecyclerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @AfterViews
    public void initViews() {
        activity = (Activity) getContext();
        (activity instanceof MainActivity ? ((MainActivity) activity).getObjectGraph()
                : app.getObjectGraph().plus(new FanRecyclerItemModule())).inject(this);
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        // Tags get the screen width less 158dp; on a 1080 px screen where dpToPx turns 158dp into
        // 474 px, tags may use 606 px.
        tagMaxWidth = screenWidth - DisplayHelper.dpToPx(activity, 158);
        // bind indexes this array with the rating level, so the level must lie within its bounds.
        levelNames = activity.getResources().getStringArray(R.array.evaluate_level);
    }

    public void bind(Drama drama) {
        this.drama = drama;
        if (!TextUtils.isEmpty(drama.coverUrl)) {
            coverImage.setImageURI(Uri.parse(drama.coverUrl));
        } else {
            coverImage.setImageResource(R.mipmap.ap_default_list);
        }
        titleView.setText(drama.cnTitle);
        followCountView.setText(String.valueOf(drama.totalZfCount));
        progressBar.setProgressAndTotal(drama.onlineEpisodes, drama.totalEpisodes);

        // A missing score counts as 0, which hides the score and its label; the rating level is
        // still shown for it.
        float score = drama.score != null ? drama.score.floatValue() : 0f;
        if (score == 0f) {
            scoreView.setVisibility(GONE);
            scoreLabel.setVisibility(GONE);
        } else {
            scoreView.setVisibility(VISIBLE);
            scoreLabel.setVisibility(VISIBLE);
            scoreView.setText(String.valueOf(score));
        }
        levelView.setText(levelNames[stringHelper.ratingLevel(score)]);

        addTags(drama.taglst);
        updateFollowButton(drama.zfstate);
    }

    public void setButtonVisibility(int visibility) {
        followButton.setVisibility(visibility);
        // Whatever visibility is passed, the tag width becomes the screen width less 110dp; it
        // only affects later binds, since addTags reads it during bind.
        tagMaxWidth = screenWidth - DisplayHelper.dpToPx(activity, 110);
    }

    private void updateFollowButton(int zfstate) {
        updateFollowIcon(zfstate);
        // The button starts disabled and grey; only states 0, 1 and 4 can enable it, and only once
        // the current time passes the drama's sendDateTime, which must then be non-null.
        followButton.setEnabled(false);
        followButton.setTextColor(ContextCompat.getColor(activity, R.color.ap_base_tab_normal));
        switch (zfstate) {
            case 0:
            case 1:
            case 4:
                if (dateHelper.getCurrentTime() > drama.sendDateTime.getTime()) {
                    followButton.setEnabled(true);
                    followButton.setTextColor(ContextCompat.getColor(activity, R.color.ap_base_text_pink));
                }
                followButton.setText(R.string.ap_follow_fan);
                break;
            case 2:
                followButton.setText(R.string.ap_already_follow_fan);
                break;
            case 3:
                followButton.setText(R.string.ap_look_off);
                break;
            // Any state outside 0 to 4 hides the button.
            default:
                followButton.setVisibility(GONE);
                break;
        }
    }

    private void updateFollowIcon(int zfstate) {
        switch (zfstate) {
            // States 1 to 3 show the highlighted icon, so a drama in state 1 pairs it with an
            // enabled follow button once the send time has passed.
            case 1:
            case 2:
            case 3:
                followIcon.setImageResource(R.mipmap.ap_fan_follow);
                break;
            default:
                followIcon.setImageResource(R.mipmap.ap_fan_follow_normal);
                break;
        }
    }

    /**
     * Changes only the bound drama's state; the button and icon keep their look until bind runs
     * again.
     */
    public void setZfState(int zfState) {
        if (drama != null) {
            drama.zfstate = zfState;
        }
    }

    private void addTags(List<DramaTag> taglst) {
        // Old tags are removed first, since bind may run again on the same row.
        tagContainer.removeAllViews();
        if (taglst == null || taglst.size() == 0) return;
        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.rightMargin = DisplayHelper.dpToPx(activity, 5);
        int totalWidth = 0;
        for (final DramaTag dramaTag : taglst) {
            TextView textView = new TextView(activity);
            textView.setTextSize(11);
            textView.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.ap_fan_tag_radius_bg));
            // One LayoutParams object is shared by all tags, so they all get the same margin.
            textView.setLayoutParams(params);
            // Each tag costs its measured text width plus 16dp plus the 5dp margin. With a limit
            // of 600 px and tags costing 150 px each, three fit (450), and the fourth brings the
            // total to 600, which is not below the limit, so the loop stops. Later tags are not
            // tried even if shorter.
            totalWidth += (int) textView.getPaint().measureText(dramaTag.tag);
            totalWidth += DisplayHelper.dpToPx(activity, 16);
            totalWidth += params.rightMargin;
            if (totalWidth < tagMaxWidth) {
                textView.setText(dramaTag.tag);
                textView.setTextColor(ContextCompat.getColor(activity, R.color.ap_tag_text));
                tagContainer.addView(textView);
            } else {
                break;
            }
        }
    }

    @Click
    void onDetailClick() {
        // The drama and its id are passed as separate extras.
        FanDetailActivity_
                .intent(activity)
                .dramaExtra(drama)
                .dramaId(drama.dramaid)
                .start();
    }

    @Click
    void onFollowClick() {
        umengHelper.logEvent(activity, "main_zhuifan");
        if (!userStorage.hasUserInfo()) {
            // The dialog is created on the first need and kept for later clicks.
            if (loginDialog == null) {
                loginDialog = new LoginDialog(activity, fanApi, userStorage);
            }
            loginDialog.show();
        } else {
            // A follow click always asks for state 2.
            followDrama(2);
        }
    }

    @Background
    void followDrama(int zfstate) {
        BaseResult result = null;
        // The row's drama now: the row may be bound to another before the answer comes.
        Drama drama = this.drama;
        try {
            // Reads the uid without a check; onFollowClick calls this only when user info is
            // present.
            result = fanApi.followFan(userStorage.userInfo.uid, drama.dramaid, zfstate, drama.totalEpisodes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        onFollowResult(result, zfstate, drama);
    }

    @UiThread
    void onFollowResult(BaseResult result, int zfstate, Drama drama) {
        if (result != null) {
            // Success needs both the state string "1" and a data code of 1; anything else shows
            // the failure toast.
            if (result.state.equals("1") && result.data.code == 1) {
                toastHelper.showShort(R.string.ap_follow_success);
                // The count goes up unless the drama was in state 1, and its zfstate itself is not
                // changed here. For example, a drama in state 0 with 10 follows becomes 11.
                if (drama.zfstate != 1) {
                    drama.totalZfCount++;
                }
                // Stored before posting, since FanListFragment's handler reads the drama's id and
                // count from dramaStorage.
                dramaStorage.drama = drama;
                EventBusProvider.getBus().post(new FollowStateEvent(zfstate));
            } else {
                toastHelper.showShort(R.string.ap_follow_fail);
            }
        } else {
            toastHelper.showShort(R.string.ap_base_network_error_msg);
        }
    }
}

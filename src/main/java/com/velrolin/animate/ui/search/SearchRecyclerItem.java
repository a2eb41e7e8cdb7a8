/*
 * Shows one search-result row for a drama: cover, title, score, rating level, follow count,
 * episode progress, the tags that fit on one line, and a follow button. It also lets the user
 * follow the drama. init must run first: it takes its host SearchResultActivity from the context,
 * injects helpers from that activity's object graph, and measures the width left for tags.
 * bindDrama then fills the views and remembers the drama for later clicks. A follow click either
 * opens a login dialog or runs requestFollow off the UI thread; that hands its result to
 * handleFollowResult, which updates DramaStorage and posts a FollowStateEvent.
 */
package com.velrolin.animate.ui.search;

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

import java.util.List;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.ap_fan_list_item)
public class SearchRecyclerItem extends LinearLayout {
    @ViewById
    SimpleDraweeView coverView;
    @ViewById
    TextView         titleView;
    @ViewById
    TextView         scoreView;
    @ViewById
    TextView         followCountView;
    @ViewById
    TextView         scoreLevelView;
    @ViewById
    TextView         obliqueLineView; //评分背后的斜线
    @ViewById
    ImageView        followIconView;
    @ViewById
    LinearLayout     tagContainer;
    @ViewById
    TextProgressBar  progressBar;
    @ViewById
    Button           followButton;
    @App
    MyApplication    app;
    @Inject
    ToastHelper    toastHelper;
    @Inject
    UserStorage    userStorage;
    @Inject
    DateHelper     dateHelper;
    @Inject
    StringHelper   stringHelper;
    @Inject
    UmengHelper    umengHelper;
    @Inject
    FanApi         fanApi;
    @Inject
    DramaStorage   dramaStorage;

    /**
     * Set in init. It is the context for the created tag views, colors, the login dialog and the
     * detail intent, so nothing here works before init.
     */
    private SearchResultActivity activity;
    private LoginDialog         loginDialog;
    /**
     * The last bound drama, read by the click handlers and by requestFollow. It stays null until
     * bindDrama runs.
     */
    private Drama               drama;
    private String[]            evaluateLevels;
    /**
     * availableWidth is the pixel width the tags may fill. It is the screen width minus 158dp for
     * the rest of the row, or minus 110dp once setButtonVisibility has been called.
     */
    private int                 screenWidth;
    private int                 availableWidth;

    @Deprecated
    public SearchRecyclerItem(Context context) {
        super(context);
    }

    public SearchRecyclerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @AfterViews
    public void init() {
        // The cast means this row only works when inflated inside a SearchResultActivity.
        activity = (SearchResultActivity) getContext();
        // Injection must come before any bindDrama call, since stringHelper and dateHelper are
        // read there. It relies on the activity having built its graph in onCreate.
        activity.getGraph().inject(this);

        //获取屏幕宽度
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        // Example: if the screen is 1080 px wide and dpToPx(activity, 158) returns 474, the tags
        // may use 606 px.
        availableWidth = screenWidth - DisplayHelper.dpToPx(activity, 158);

        evaluateLevels = activity.getResources().getStringArray(R.array.evaluate_level);
    }

    public void bindDrama(Drama drama) {
        this.drama = drama;
        // Both branches set an image, so a recycled row never keeps the previous drama's cover. A
        // null or empty URL gets the default list image.
        if (!TextUtils.isEmpty(drama.coverUrl)) {
            coverView.setImageURI(Uri.parse(drama.coverUrl));
        } else {
            coverView.setImageResource(R.mipmap.ap_default_list);
        }
        titleView.setText(drama.cnTitle);
        followCountView.setText(String.valueOf(drama.totalZfCount));
        progressBar.setProgressAndTotal(drama.onlineEpisodes, drama.totalEpisodes);

        // A null score counts as 0, which hides both the score and its slash below.
        float score = 0;
        if (drama.score != null) {
            score = drama.score.floatValue();
        }

        //评分
        if (score == 0) {
            scoreView.setVisibility(GONE);
            obliqueLineView.setVisibility(GONE);
        } else {
            scoreView.setVisibility(VISIBLE);
            obliqueLineView.setVisibility(VISIBLE);
            scoreView.setText(String.valueOf(score));
        }

        //评分等级
        scoreLevelView.setText(evaluateLevels[stringHelper.ratingLevel(score)]);

        //标签
        showTags(drama.taglst);

        //更新追番状态
        updateFollowButton(drama.zfstate);
    }

    /**
     * Whatever visibility is passed, the tag budget is recomputed with a 110dp margin instead of
     * init's 158dp. Call this before bindDrama so that showTags uses the new width.
     */
    public void setButtonVisibility(int visibility) {
        followButton.setVisibility(visibility);
        availableWidth = screenWidth - DisplayHelper.dpToPx(activity, 110);
    }

    /**
     * Starts from a disabled button in the normal color so a recycled row never keeps an enabled
     * state from its previous drama. Only states 0, 1 and 4 can enable it again.
     */
    private void updateFollowButton(int zfstate) {
        updateFollowIcon(zfstate);
        followButton.setEnabled(false);
        followButton.setTextColor(ContextCompat.getColor(activity, R.color.ap_base_tab_normal));
        switch (zfstate) {
            case 0:
            case 1:
            case 4:
                //未开播的不能追番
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
            default:
                // Any state outside 0 to 4 hides the button.
                followButton.setVisibility(GONE);
                break;
        }
    }

    /**
     * States 1, 2 and 3 show the followed icon; every other state, including 0 and 4, shows the
     * normal one. The button differs here: state 1 still offers the follow action.
     */
    private void updateFollowIcon(int zfstate) {
        switch (zfstate) {
            case 1:
            case 2:
            case 3:
                followIconView.setImageResource(R.mipmap.ap_fan_follow);
                break;
            default:
                followIconView.setImageResource(R.mipmap.ap_fan_follow_normal);
                break;
        }
    }

    /**
     * Only updates the stored drama's state and redraws nothing, so the row shows the new state at
     * its next bindDrama. Before any drama is bound, the call is ignored.
     */
    public void setZfState(int zfState) {
        if (drama != null) {
            drama.zfstate = zfState;
        }
    }

    /**
     * Adds tags left to right while their running total stays under availableWidth, and stops at
     * the first tag that would not fit. Each tag costs its measured text width plus 16dp plus the
     * 5dp right margin. Example: with 606 px available, a 15 px margin, a 48 px allowance and 60
     * px of text per tag, each tag costs 123 px. Four tags total 492 px; a fifth would reach 615,
     * so only four show.
     */
    private void showTags(List<DramaTag> tags) {
        // The container is cleared before the empty check so a recycled row never keeps old tags,
        // even when the new list is empty.
        tagContainer.removeAllViews();
        if (tags == null || tags.size() == 0) {
            return;
        }
        int currentWidth = 0;
        // One params object is shared by every tag view, so all tags get the same wrap sizing and
        // right margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DisplayHelper.dpToPx(activity, 5);
        for (DramaTag tag : tags) {
            TextView tagView = new TextView(activity);
            // The size is set before measuring, so measureText below uses the 11sp paint.
            tagView.setTextSize(11);
            tagView.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.ap_fan_tag_radius_bg));
            tagView.setLayoutParams(params);
            currentWidth += (int) tagView.getPaint().measureText(tag.tag);
            currentWidth += (DisplayHelper.dpToPx(activity, 16) + params.rightMargin);
            if (currentWidth < availableWidth) {
                tagView.setText(tag.tag);
                tagView.setTextColor(ContextCompat.getColor(activity, R.color.ap_tag_text));
                tagContainer.addView(tagView);
            } else {
                return;
            }
        }
    }

    @Click
    void openDetail() {
        // Needs a bound drama. It passes both the whole drama and its id to the detail screen.
        FanDetailActivity_.intent(activity)
                .dramaExtra(drama)
                .dramaId(drama.dramaid)
                .start();
    }

    @Click
    void onFollowClick() {
        // The click is logged before the login check, so it is counted even when no follow request
        // is sent.
        umengHelper.logEvent(activity, "main_zhuifan");
        if (!userStorage.hasUserInfo()) {
            // The dialog is created on the first logged-out click and reused afterwards. This path
            // sends no follow request.
            if (loginDialog == null) {
                loginDialog = new LoginDialog(activity, fanApi, userStorage);
            }
            loginDialog.show();
        } else {
            // 2 is the requested follow state. It is the same value that makes updateFollowButton
            // show the already-followed text.
            requestFollow(2);
        }
    }

    @Background
    void requestFollow(int zfstate) {
        BaseResult baseResult = null;
        // The row's drama now: the row may be bound to another before the answer comes.
        Drama drama = this.drama;
        // Any exception leaves baseResult null, which handleFollowResult reports as a network
        // error.
        try {
            baseResult = fanApi.followFan(userStorage.userInfo.uid, drama.dramaid, zfstate,
                    drama.totalEpisodes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        handleFollowResult(baseResult, zfstate, drama);
    }

    @UiThread
    void handleFollowResult(BaseResult baseResult, int zfstate, Drama drama) {
        if (baseResult != null) {
            // Success needs both the outer state string "1" and a data code of 1. Any other answer
            // shows the failure toast.
            if (baseResult.state.equals("1") && baseResult.data.code == 1) {
                toastHelper.showShort(R.string.ap_follow_success);
                // The follow count rises by one unless the drama was already in state 1. The row's
                // own views and the drama's zfstate are not changed here.
                if (drama.zfstate != 1) {
                    drama.totalZfCount = drama.totalZfCount + 1;
                }
                // The followed drama is stored in DramaStorage before the event is posted, so it
                // is already set when the event goes out.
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

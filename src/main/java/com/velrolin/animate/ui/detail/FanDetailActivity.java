/*
 * Shows one drama's detail screen. Fields from the Drama extra are bound at once. loadDetail then
 * fetches a DramaDetail on a serial background thread, and onDetailResult binds it on the UI
 * thread and fades the content in. Follow, want-see and seen taps call postFollowState; a
 * successful result updates followState, the follow count and dramaStorage.drama, then posts a
 * FollowStateEvent on the bus. When no user is logged in, a login dialog opens and
 * pendingLoginAction keeps the tapped state until EventHandler sees LoginFinishEvent. The handler
 * is registered at the end of initViews and unregistered in onDestroy.
 */
package com.velrolin.animate.ui.detail;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.ButtonBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.velrolin.animate.MyApplication;
import com.velrolin.animate.R;
import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.base.DateHelper;
import com.velrolin.animate.base.DeviceHelper;
import com.velrolin.animate.base.DisplayHelper;
import com.velrolin.animate.base.FastBlurHelper;
import com.velrolin.animate.base.StringHelper;
import com.velrolin.animate.base.ToastHelper;
import com.velrolin.animate.base.UmengHelper;
import com.velrolin.animate.otto.EpisodeUpdateEvent;
import com.velrolin.animate.otto.EventBusProvider;
import com.velrolin.animate.otto.FollowStateEvent;
import com.velrolin.animate.otto.LoginFinishEvent;
import com.velrolin.animate.storage.DramaStorage;
import com.velrolin.animate.storage.UserStorage;
import com.velrolin.animate.storage.beans.BaseResult;
import com.velrolin.animate.storage.beans.Copyright;
import com.velrolin.animate.storage.beans.Drama;
import com.velrolin.animate.storage.beans.DramaDetail;
import com.velrolin.animate.storage.beans.DramaDetailResult;
import com.velrolin.animate.storage.beans.DramaTag;
import com.velrolin.animate.storage.beans.FollowState;
import com.velrolin.animate.ui.base.BaseActivity;
import com.velrolin.animate.ui.base.FanCallback;
import com.velrolin.animate.ui.base.dialog.LoginDialog;
import com.velrolin.animate.ui.base.dialog.ShareDialog;
import com.velrolin.animate.ui.base.widget.RatingBar;
import com.velrolin.animate.ui.play.VideoListActivity_;
import com.velrolin.animate.ui.search.SearchResultActivity_;
import com.velrolin.animate.ui.web.WebBrowserActivity_;
import com.velrolin.animate.ui.web.X5WebBrowserActivity_;
import com.squareup.otto.Subscribe;
import com.garlator.sharelogin.base.share.ShareContentWebPage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import me.gujun.android.taggroup.TagGroup;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.ap_fan_detail_activity)
public class FanDetailActivity extends BaseActivity {

    /**
     * Filled by injectDependencies during onCreate; the loaders and binders read these fields
     * afterwards.
     */
    @Inject
    Context context;
    /**
     * Supplied by AndroidAnnotations; its object graph is the parent graph used in
     * injectDependencies.
     */
    @App
    MyApplication application;
    @Inject
    FanApi fanApi;
    @Inject
    DateHelper dateHelper;
    @Inject
    StringHelper stringHelper;
    @Inject
    ToastHelper toastHelper;
    @Inject
    UserStorage userStorage;
    @Inject
    DramaStorage dramaStorage;
    @Inject
    DeviceHelper deviceHelper;
    @Inject
    FastBlurHelper fastBlurHelper;
    @Inject
    UmengHelper umengHelper;

    /**
     * May be null when the screen is opened with only an id. The header then waits for the detail,
     * because bindDetail calls bindDrama(detail) only when this field is null.
     */
    @Extra
    Drama drama;
    /**
     * The id sent to getDramaDetail; it is used even when the drama extra is present.
     */
    @Extra
    int dramaId;

    //顶部信息
    @ViewById
    MyAppBarLayout appBar;
    @ViewById
    CollapsingToolbarLayout collapsingToolbar;
    @ViewById
    Toolbar toolbar;
    @ViewById
    LinearLayout headerInfoLayout;
    @ViewById
    FrameLayout coverLayout;
    @ViewById
    SimpleDraweeView coverImage;
    @ViewById
    TextView titleText;
    @ViewById
    TextView jpTitleText;
    @ViewById
    RatingBar ratingBar;
    @ViewById
    TextView scoreText;
    @ViewById
    TextView airInfoText;

    //内容
    @ViewById
    LinearLayout contentLayout;

    //集数进度
    @ViewById
    ProgressBar episodeProgress;
    @ViewById
    TextView episodesText;

    //标签
    @ViewById
    TagGroup tagGroup;

    //下载/在线观看
    @ViewById
    ButtonBarLayout downloadBar;
    @ViewById
    ButtonBarLayout onlineBar;

    //简介
    @ViewById
    LinearLayout descriptionLayout;
    @ViewById
    TextView descriptionText;
    @ViewById
    ImageView expandArrow;

    //卡司/制作
    @ViewById
    LinearLayout castLayout;
    @ViewById
    TextView castText;
    @ViewById
    TextView staffText;
    //PV封面
    @ViewById
    SimpleDraweeView playCover;

    //推荐
    @ViewById
    LinearLayout recommendLayout;
    @ViewById
    RecyclerView recommendList;
    //版权
    @ViewById
    TextView copyrightText;
    @ViewById
    LinearLayout copyrightLayout;

    //追番
    @ViewById
    RelativeLayout stickyBar;
    @ViewById
    FollowStateButton wantSeeButton;
    @ViewById
    FollowStateButton followButton;
    @ViewById
    FollowStateButton watchedButton;
    @ViewById
    TextView scoreValueText;
    @ViewById
    TextView scoreTitleText;
    @ViewById
    TextView levelText;
    @ViewById
    TextView followCountText;

    //播放
    @ViewById
    Button playButton;

    @ViewById
    LinearLayout errorLayout;
    @ViewById
    ProgressBar loadingBar;

    @ViewById
    CoordinatorLayout coordinatorLayout;
    @ViewById
    NestedScrollView scrollView;
    @ViewById
    ImageView followIcon;
    @ViewById
    ImageView blurBackground;

    /**
     * Built lazily on the first download tap that has a message, then reused, so its text stays
     * the downMsg from that first tap.
     */
    private PopupWindow downloadPopup;
    private LoginDialog loginDialog;

    /**
     * Set once a non-empty cover URL has been loaded, so repeated reloads (retry, login finish) do
     * not fetch the cover and blur again.
     */
    private boolean coverLoaded = false;
    /**
     * Null until the first successful load; each later successful load replaces it.
     */
    private DramaDetail detail;
    private RecommendListAdapter recommendAdapter;
    /**
     * Indexed by stringHelper.ratingLevel(score) in bindScore; loaded in initViews before
     * bindDrama needs it.
     */
    private String[] evaluateLevels;
    /**
     * Top of descriptionLayout, refreshed on every layout pass; setupScrollListener uses it as the
     * scroll threshold for the sticky bar.
     */
    private int descriptionTop;
    /**
     * Zero means no pending action. Otherwise it holds the FollowState value tapped while logged
     * out, replayed after LoginFinishEvent.
     */
    private int pendingLoginAction;
    /**
     * Starts from the server's zfstate and becomes newState after each successful post or episode
     * update.
     */
    private int followState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate; every later step reads the injected helpers.
        injectDependencies();
    }

    private void injectDependencies() {
        // Adds FanDetailActivityModule on top of the application graph, then fills the @Inject
        // fields through FanDetailActivity$$InjectAdapter.
        application.getObjectGraph()
                .plus(new FanDetailActivityModule())
                .inject(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu provides menuShare, which is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.ap_fan_detail_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @AfterViews
    public void initViews() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Content starts transparent and pushed down by the display height; bindDetail later
        // animates it to alpha 1 and translationY 0.
        contentLayout.setAlpha(0);
        contentLayout.setTranslationY(getWindowManager().getDefaultDisplay().getHeight());
        evaluateLevels = context.getResources().getStringArray(R.array.evaluate_level);

        setupStatusBar();
        adjustBottomPadding();
        setupToolbar();
        setupScrollListener();
        measureDescriptionTop();
        setupRecommendList();
        // Shows the extra's fields at once, before the network result arrives; it relies on
        // evaluateLevels being loaded above.
        bindDrama(drama);
        loadDetail();
        // Registered last, so bus events posted before this point are not received by this screen.
        EventBusProvider.getBus().register(eventHandler);
    }

    @Background(serial = "detail")
    void loadDetail() {
        DramaDetailResult result = null;
        try {
            // A missing user sends uid 0, so the detail is fetched without per-user state.
            int uid = userStorage.userInfo == null ? 0 : userStorage.userInfo.uid;
            // Shares the "detail" serial executor with postFollowState, so loads and follow posts
            // run one at a time in call order.
            result = fanApi.getDramaDetail(uid, dramaId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception leaves result null, which onDetailResult treats as a failure.
        onDetailResult(result);
    }

    @UiThread
    void onDetailResult(DramaDetailResult result) {
        // Hidden on both paths; the Snackbar retry makes it visible again before reloading.
        loadingBar.setVisibility(View.GONE);
        if (result != null) {
            detail = result.data;
            // Reads result.data again, so a result whose data is null would fail here rather than
            // in bindDetail.
            followState = result.data.zfstate;
            // Enabled before bindDetail, because bindPlayButtons may disable it again when playOK
            // is false.
            playButton.setEnabled(true);
            bindDetail();
        } else {
            playButton.setEnabled(false);
            // If the network is up, the request itself failed and errorLayout is shown. Without
            // network an indefinite Snackbar offers a retry that reruns loadDetail.
            if (fanApi.isNetworkAvailable()) {
                errorLayout.setVisibility(View.VISIBLE);
            } else {
                Snackbar.make(collapsingToolbar,
                        R.string.ap_base_network_error_msg,
                        Snackbar.LENGTH_INDEFINITE )
                        .setAction(R.string.ap_base_retry, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadingBar.setVisibility(View.VISIBLE);
                                loadDetail();
                            }
                        })
                        .show();
            }
        }
    }

    private void setupStatusBar() {
        // Only on Lollipop and later: the content is laid out under a transparent status bar.
        // Older versions keep the default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private void adjustBottomPadding() {
        int width = DisplayHelper.getScreenWidth(context);
        int height = DisplayHelper.getScreenHeight(context);
        // Applies only in portrait with known sizes. For example, 1080x1920 adds 840 px to the
        // existing bottom padding. Left, top and right padding are reset to 0.
        if (width != 0 && height != 0 && height > width) {
            int bottomPadding = contentLayout.getPaddingBottom();
            contentLayout.setPadding(0, 0, 0, bottomPadding + height - width);
        }
    }

    /*
     * 设置滚动定位,使标题与文字对齐
     */
    private void setupToolbar() {
        // The title stays off until the first layout pass supplies titleText's window position.
        collapsingToolbar.setTitleEnabled(false);
        collapsingToolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // On API 16 and later the listener removes itself and runs once; below that it
                    // stays attached and reruns on every layout.
                    collapsingToolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                int[] location = new int[2];
                titleText.getLocationInWindow(location);
                collapsingToolbar.setTitleEnabled(true);
                // location[0] is titleText's x position in the window, so the expanded title
                // starts at the same x as that text.
                collapsingToolbar.setExpandedTitleMarginStart(location[0]);
                collapsingToolbar.setExpandedTitleGravity(Gravity.TOP);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // A 24dp top margin is used on Lollipop and later, where setupStatusBar lets
                    // the content draw under the status bar; older versions use 0.
                    collapsingToolbar.setExpandedTitleMarginTop(DisplayHelper.dpToPx(context, 24f));
                } else {
                    collapsingToolbar.setExpandedTitleMarginTop(0);
                }
            }
        });

        /*
         * 在Toolbar右侧添加占位View
         */
        View spacer = new View(this);
        // A 32dp wide, zero-height spacer placed on the right.
        Toolbar.LayoutParams spacerParams = new Toolbar.LayoutParams(
                DisplayHelper.dpToPx(context, 32f), 0);
        spacerParams.gravity = Gravity.RIGHT;
        toolbar.addView(spacer, spacerParams);

        /*
         * 设置Toolbar滚动时，头部区域的淡隐效果
         */
        appBar.setOnStateChangeListener(new MyAppBarLayout.OnStateChangeListener() {
            @Override
            public void onProgress(float progress) {
                // Header alpha is 1 minus progress; for example, progress 0.25 gives alpha 0.75.
                headerInfoLayout.setAlpha(1 - progress);
            }
        });
    }

    private void measureDescriptionTop() {
        descriptionLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener is never removed, so the threshold follows later layout
                        // changes such as expanding or hiding the description.
                        descriptionTop = descriptionLayout.getTop();
                    }
                });
    }

    /*
     * 设置顶部浮动信息栏的显示/隐藏
     */
    private void setupScrollListener() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Below the threshold the sticky bar is hidden; at or past it the bar is shown.
                // Visibility changes only when it differs, to avoid redundant calls.
                if (scrollY < descriptionTop) {
                    if (stickyBar.getVisibility() != View.GONE) {
                        stickyBar.setVisibility(View.GONE);
                    }
                } else {
                    if (stickyBar.getVisibility() != View.VISIBLE) {
                        stickyBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void setupRecommendList() {
        // Two columns. Nested scrolling is off so the list moves with the outer NestedScrollView
        // instead of scrolling on its own.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 2);
        recommendList.setLayoutManager(layoutManager);
        recommendAdapter = new RecommendListAdapter(this);
        recommendList.setAdapter(recommendAdapter);
        recommendList.setNestedScrollingEnabled(false);
    }

    private void bindDrama(Drama drama) {
        // A null drama binds nothing; bindDetail passes the loaded detail later when no extra was
        // given.
        if (drama != null) {
            loadCover(drama);
            bindTitles(drama);
            bindScore(drama);
            bindTags(drama);
            airInfoText.setText(dateHelper.getAirInfo(this, drama));
        }
    }

    /**
     * Fallback used when Fresco returns no bitmap. It downloads and blurs off the UI thread; on an
     * exception the background is left unchanged.
     */
    @Background
    void loadBlurredCover(String coverUrl) {
        try {
            showBlurredCover(fastBlurHelper.loadBlurredBitmap(coverUrl, 8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @UiThread
    void showBlurredCover(Bitmap bitmap) {
        // FIT_XY stretches the blurred image to fill the view, and the gray multiply filter
        // darkens it.
        blurBackground.setScaleType(ImageView.ScaleType.FIT_XY);
        blurBackground.setImageBitmap(bitmap);
        blurBackground.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
    }

    private void loadCoverBitmap(final String coverUrl) {
        // 从Fresco中取出封面图片的Bitmap，取不到时改为后台下载
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(coverUrl))
                .setProgressiveRenderingEnabled(false)
                .build();
        // Fetches the decoded cover through Fresco with this activity as caller context.
        // CallerThreadExecutor runs the callbacks on whatever thread delivers the result.
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request, this);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap != null) {
                    // Blurs on the delivering thread with the same 8 that the fallback passes;
                    // showBlurredCover is @UiThread, so the view update goes to the main thread.
                    showBlurredCover(FastBlurHelper.blur(bitmap, 8));
                } else {
                    Log.i("getBitmapFromCache", "bitmap is null");
                    loadBlurredCover(coverUrl);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // On failure the data source is closed and no blurred background is set.
                dataSource.close();
            }
        }, CallerThreadExecutor.getInstance());
    }

    private void bindDetail() {
        // Skipped when the extra was bound, so the header from the extra is not overwritten by the
        // detail.
        if (drama == null) {
            bindDrama(detail);
        }
        bindAirInfo();
        bindCopyrights();
        bindEpisodes();
        bindFollowButtons();
        bindPlayButtons();
        bindDescription();
        bindCast();
        bindRecommend();

        // Reveals the content that initViews hid, over 500 ms.
        contentLayout.animate()
                .alpha(1)
                .translationY(0)
                .setDuration(500)
                .start();
        // Returns to the top after each bind, including reloads.
        scrollView.smoothScrollTo(0, 0);
    }

    private void loadCover(Drama drama) {
        // An empty URL leaves coverLoaded false, so a later bind can still load a cover.
        if (!coverLoaded && !TextUtils.isEmpty(drama.coverUrl)) {
            coverImage.setImageURI(Uri.parse(drama.coverUrl));
            loadCoverBitmap(drama.coverUrl);
            coverLoaded = true;
        }
    }

    private void bindTitles(Drama drama) {
        collapsingToolbar.setTitle(drama.cnTitle);
        jpTitleText.setText(drama.jpTitle);
    }

    private void bindScore(Drama drama) {
        // A null score is treated as 0.
        float score = drama.score != null ? drama.score.floatValue() : 0f;
        // With score 0 the numeric views are hidden and scoreText shows only the level. With score
        // 8.5, scoreValueText shows "8.5" and scoreText shows "8.5 / " followed by
        // evaluateLevels[ratingLevel(8.5)].
        if (score == 0) {
            scoreTitleText.setVisibility(View.GONE);
            scoreValueText.setVisibility(View.GONE);
            scoreText.setText(evaluateLevels[stringHelper.ratingLevel(score)]);
        } else {
            scoreTitleText.setVisibility(View.VISIBLE);
            scoreValueText.setVisibility(View.VISIBLE);
            scoreValueText.setText(String.valueOf(score));
            scoreText.setText(score + " / " + evaluateLevels[stringHelper.ratingLevel(score)]);
        }
        levelText.setText(evaluateLevels[stringHelper.ratingLevel(score)]);
        followCountText.setText(String.valueOf(drama.totalZfCount));
        ratingBar.setRating(score);
    }

    /*
     * 设置番剧的标签
     */
    private void bindTags(Drama drama) {
        // Cleared first so a rebind does not duplicate tags.
        tagGroup.removeAllViews();
        ArrayList<String> tags = new ArrayList<>();
        // The tag list is preferred. When it is null or empty, the comma-separated tags string is
        // split instead, so "a,b" gives two tags; if both are empty, no tags are shown.
        if (drama.taglst == null || drama.taglst.size() == 0) {
            if(!TextUtils.isEmpty(drama.tags)) {
                tagGroup.setTags(drama.tags.split(","));
            }
        } else {
            for (DramaTag tag : drama.taglst) {
                tags.add(tag.tag);
            }
            tagGroup.setTags(tags);
        }
        tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                // Tapping a tag opens a search with that tag as the query word.
                SearchResultActivity_.intent(FanDetailActivity.this).setQueryWord(tag).start();
            }
        });
    }

    private void bindAirInfo() {
        // Filled only when still empty, so text already set from the extra by
        // dateHelper.getAirInfo is kept.
        if(TextUtils.isEmpty(airInfoText.getText())) {
            String week = detail.strSendWeek;
            // Takes the first five characters of sendTime; for example, "20:30:00" becomes
            // "20:30".
            String time = detail.sendTime.substring(0, 5) + "\u653e\u9001  ";
            // Calendar.MONTH is zero-based, so April yields 3 and the +1 below passes 4.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(detail.sendDateTime);
            String year = String.format(getString(R.string.ap_fan_send_time), calendar.get(Calendar.YEAR));
            // fan_seasons is indexed by getSeasonIndex of the month, 1 to 12.
            String season = getResources().getStringArray(R.array.fan_seasons)
                    [dateHelper.getSeasonIndex(calendar.get(Calendar.MONTH) + 1)];
            // Joined in the order weekday, time, year, season.
            airInfoText.setText(week + time + year + season);
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindCopyrights() {
        // Keeps the first child and removes every later one, so a reload does not add duplicate
        // icons.
        if(copyrightLayout.getChildCount() > 1) {
            copyrightLayout.removeViews(1, copyrightLayout.getChildCount() - 1);
        }
        // Icons are 12dp square with half that as a left margin; at 2x density that gives 24 px
        // icons and a 12 px margin. The same LayoutParams object is passed for every icon.
        int size = DisplayHelper.dpToPx(context, 12f);
        int padding = size / 2;
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(size, size);
        params.leftMargin = padding;
        if(detail.copyrightlst.size() == 0) {
            String noCopyright = getString(R.string.ap_fan_copyright) + "\u6682\u65e0";
            copyrightText.setText(noCopyright);
        }
        for(Copyright copyright : detail.copyrightlst) {
            SimpleDraweeView icon = new SimpleDraweeView(context);
            icon.setImageURI(Uri.parse(copyright.url));
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            copyrightLayout.addView(icon, params);
        }
    }

    /*
     * 设置已看、已上线和总集数
     */
    private void bindEpisodes() {
        // With total 12, online 8 and saw 5, the primary bar fills to 5 and the secondary to 8.
        // The text format receives saw, online and total in that order.
        episodeProgress.setMax(detail.totalEpisodes);
        episodeProgress.setSecondaryProgress(detail.onlineEpisodes);
        episodeProgress.setProgress(detail.saw);
        episodesText.setText(String.format(
                getString(R.string.ap_fan_episodes_info),
                detail.saw, detail.onlineEpisodes, detail.totalEpisodes));
    }

    /*
     * 设置追番按钮的状态
     */
    private void bindFollowButtons() {
        // Each button gets two icon resources and a label before its enabled and followed states
        // are applied.
        wantSeeButton.setState(
                R.mipmap.ap_base_think,
                R.mipmap.ap_base_think_gray,
                R.string.ap_want_see);
        followButton.setState(
                R.mipmap.ap_base_plan,
                R.mipmap.ap_base_plan_gray,
                R.string.ap_follow_fan);
        watchedButton.setState(
                R.mipmap.ap_base_see,
                R.mipmap.ap_base_see_gray,
                R.string.ap_look_off);

        int onlineEpisodes = detail.onlineEpisodes;
        int totalEpisodes = detail.totalEpisodes;
        long nowTime = dateHelper.getCurrentTime();
        long startTime = detail.sendDateTime.getTime();
        // Before the first air time, both follow and watched are disabled. After it, while fewer
        // episodes are online than the total, only watched is disabled. Want-see is never disabled
        // here.
        if (nowTime < startTime) {
            followButton.setEnable(false);
            watchedButton.setEnable(false);
        } else if (onlineEpisodes < totalEpisodes) {
            watchedButton.setEnable(false);
        }
        // Applies followState, already set from zfstate in onDetailResult.
        updateFollowButtons();
    }

    /*
     * 设置播放按钮的可用状态
     */
    private void bindPlayButtons() {
        // Only disables; the buttons are never re-enabled by this method.
        if(!detail.playOK) {
            onlineBar.setEnabled(false);
            playButton.setEnabled(false);
        }
        if(TextUtils.isEmpty(detail.downMsg)) {
            downloadBar.setEnabled(false);
        }
    }

    private void updateFollowButtons() {
        // All three are cleared first so at most one is marked. Any state outside the three cases,
        // such as unknown or deprecated, leaves none marked.
        wantSeeButton.setFollowed(false);
        followButton.setFollowed(false);
        watchedButton.setFollowed(false);
        switch (followState) {
            case FollowState.ZF_STATE_WANT:
                wantSeeButton.setFollowed(true);
                break;
            case FollowState.ZF_STATE_FOLLOW:
                followButton.setFollowed(true);
                break;
            case FollowState.ZF_STATE_SEEN:
                watchedButton.setFollowed(true);
                break;
        }
        updateFollowIcon();
    }

    private void updateFollowIcon() {
        switch (followState) {
            case FollowState.ZF_STATE_WANT:
            case FollowState.ZF_STATE_FOLLOW:
            case FollowState.ZF_STATE_SEEN:
                // Any of the three active states shows the filled icon; every other value shows
                // the normal icon.
                followIcon.setImageResource(R.mipmap.ap_fan_follow);
                break;
            default:
                followIcon.setImageResource(R.mipmap.ap_fan_follow_normal);
        }
    }

    private void bindDescription() {
        String description = detail.description;

        if (TextUtils.isEmpty(description)) {
            descriptionLayout.setVisibility(View.GONE);
        } else {
            descriptionText.setText(description);
            // The line count is known only after layout, so the check is posted. Text of three
            // lines or fewer hides the expand arrow; onExpandClick removes the line limit.
            descriptionText.post(new Runnable() {
                @Override
                public void run() {
                    Log.i("initFanDesc", "" + descriptionText.getLineCount());
                    if (descriptionText.getLineCount() <= 3) {
                        expandArrow.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    private void bindCast() {
        // No PV hides coverLayout. Otherwise playCover shows the detail cover, darkened like the
        // blurred background.
        if (TextUtils.isEmpty(detail.pv)) {
            coverLayout.setVisibility(View.GONE);
        } else {
            playCover.setImageURI(Uri.parse(detail.coverUrl));
            playCover.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        }

        // Hidden only when both cast and staff are empty; if one is set, both texts are still
        // assigned.
        if (TextUtils.isEmpty(detail.cast) && TextUtils.isEmpty(detail.staff)) {
            castLayout.setVisibility(View.GONE);
        } else {
            castText.setText(detail.cast);
            staffText.setText(detail.staff);
        }
    }

    private void bindRecommend() {
        List<Drama> dramas = detail.groomlst;
        // A null or empty list hides the whole section; otherwise the adapter gets the list and
        // redraws.
        if (dramas == null || dramas.size() <= 0) {
            recommendLayout.setVisibility(View.GONE);
        } else {
            recommendAdapter.setDramas(dramas);
            recommendList.getAdapter().notifyDataSetChanged();
        }
    }

    /*
     * 菜单点击事件的处理函数
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Exceptions from logging or building the share content are caught, and handling still
        // falls through to super.
        try {
            int id = item.getItemId(); //分享按钮
            if (id == R.id.menuShare) {
                umengHelper.logEvent(this, "detail_share");
                new ShareDialog(this, buildShareContent()).show();
            }
        } catch (Exception e) {
        }
        return super.onOptionsItemSelected(item);
    }

    private ShareContentWebPage buildShareContent() {
        // The share text is a format string filled with the Chinese title; the second argument is
        // left empty.
        String text = String.format(getString(R.string.ap_detail_share_content), detail.cnTitle);
        String link = detail.shareUrl;
        String icon = detail.coverUrl;
        return new ShareContentWebPage(text, "", link, icon);
    }

    @Click
    void onDownloadClick() {
        umengHelper.logEvent(this, "detail_download");
        // Does nothing without a download message. Otherwise it shows the popup at the bottom and
        // dims the window to 0.5, and dismissListener restores 1.0.
        if(!TextUtils.isEmpty(detail.downMsg)) {
            if (downloadPopup == null) {
                createDownloadPopup(detail.downMsg);
            }
            downloadPopup.showAtLocation(coordinatorLayout, Gravity.BOTTOM, 0, 0);
            setWindowAlpha(0.5f);
        }
    }

    @Click
    void onOnlineClick() {
        umengHelper.logEvent(this, "detail_online");
        // Both online buttons go through watchOnline and differ only in the event name they log.
        watchOnline();
    }

    @Click
    void onOnlineBottomClick() {
        umengHelper.logEvent(this, "detail_online_bottom");
        watchOnline();
    }

    @Click
    void onExpandClick() {
        descriptionText.setMaxLines(Integer.MAX_VALUE);
        expandArrow.setVisibility(View.GONE);
    }

    private void watchOnline() {
        // A logged-out user gets the login dialog with a callback that opens the video list. A
        // logged-in user opens it directly.
        if (!userStorage.hasUserInfo()) {
            showLoginDialog(new FanCallback() {
                @Override
                public void onCallback() {
                    openVideoList();
                }
            });
        } else {
            openVideoList();
        }
    }

    private void openVideoList() {
        // Needs a loaded detail and non-empty air info text, which is passed on as the send time;
        // otherwise the tap does nothing.
        if(detail != null && !TextUtils.isEmpty(airInfoText.getText())) {
            VideoListActivity_.intent(this)
                    .dramaId(detail.dramaid)
                    .sawEpisode(detail.saw)
                    .fanCover(detail.coverUrl)
                    .fanTitle(detail.cnTitle)
                    .fanSendTime(airInfoText.getText().toString())
                    .onlineEpisode(detail.onlineEpisodes)
                    .start();
        }
    }

    private void createDownloadPopup(String downMsg) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.ap_download_popup_view, null);
        TextView downloadText = (TextView) popupView.findViewById(R.id.tvDownloadText);
        Button downloadButton = (Button) popupView.findViewById(R.id.btnDownload);
        ImageView closeIcon = (ImageView) popupView.findViewById(R.id.ivClose);
        downloadText.setText(downMsg);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                umengHelper.logEvent(context, "detail_download_wechat");
                // If the checked package is absent, a toast is shown. Otherwise a fixed text is
                // copied to the clipboard and that package's launcher activity is started in a new
                // task.
                if (!deviceHelper.isAppInstalled(context, "com.tencent.mm")) {
                    toastHelper.showShort(R.string.ap_weChat_not_install);
                } else {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText(null, "example_account"));
                    toastHelper.showShort(R.string.ap_wechat_copy);
                    Intent intent = new Intent();
                    ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(componentName);
                    startActivity(intent);
                }
            }
        });
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through dismiss, so dismissListener still restores the window
                // alpha.
                downloadPopup.dismiss();
            }
        });
        downloadPopup = new PopupWindow(popupView,
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        downloadPopup.setTouchable(true);
        downloadPopup.setFocusable(true);
        downloadPopup.setOutsideTouchable(true);
        // A background drawable is set so that outside touches can dismiss the popup.
        downloadPopup.setBackgroundDrawable(new BitmapDrawable());
        downloadPopup.setOnDismissListener(dismissListener);
        downloadPopup.setAnimationStyle(R.style.popupWindowAnim);
    }

    private PopupWindow.OnDismissListener dismissListener
            = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            setWindowAlpha(1.0f);
        }
    };

    private void setWindowAlpha(float alpha) {
        // Changes the alpha of the whole activity window, not just one view; 0.5 dims it behind
        // the popup.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    /*
     * 用户账号相关
     */
    private void requestLogin() {
        // No callback, so after login only EventHandler's LoginFinishEvent path replays the
        // pending follow action.
        showLoginDialog(null);
    }

    /**
     * Each call builds the dialog with that call's callback. A follow state left by an earlier,
     * closed dialog is dropped; a follow tap sets its own after this call.
     */
    private void showLoginDialog(FanCallback callback) {
        pendingLoginAction = 0;
        loginDialog = new LoginDialog(
                this, fanApi, userStorage, callback);
        loginDialog.show();
    }

    /*
     * 用户点击播放按钮
     */
    @Click
    void onPlayClick() {
        umengHelper.logEvent(this, "detail_play");
        // Does nothing without a PV URL.
        if(!TextUtils.isEmpty(detail.pv)) {
            // The X5 browser is used if any of the four listed packages is installed; otherwise
            // the plain web browser activity opens the same URL.
            if(deviceHelper.isAppInstalled(context, "com.tencent.mm") ||
                    deviceHelper.isAppInstalled(context, "com.tencent.mobileqq") ||
                    deviceHelper.isAppInstalled(context, "com.tencent.mtt") ||
                    deviceHelper.isAppInstalled(context, "com.qzone")) {
                X5WebBrowserActivity_.intent(this).url(detail.pv).start();
                Log.i("enter_webView_pv","X5WebBrowserActivity_");
            } else {
                WebBrowserActivity_.intent(this).url(detail.pv).start();
                Log.i("enter_webView_pv","WebBrowserActivity_");
            }
        }

    }

    @Click
    void onWantSeeClick() {
        umengHelper.logEvent(this, "detail_want2see");
        // When logged out, the pending state is set after requestLogin because showLoginDialog
        // clears it.
        if (!userStorage.hasUserInfo()) {
            requestLogin();
            pendingLoginAction = FollowState.ZF_STATE_WANT;
        } else {
            // A toggle: tapping the current state posts DEPRECATED to cancel it, and any other
            // state posts WANT.
            if (followState == FollowState.ZF_STATE_WANT) {
                postFollowState(FollowState.ZF_STATE_DEPRECATED);
            } else {
                postFollowState(FollowState.ZF_STATE_WANT);
            }
        }
    }

    @Click
    void onFollowClick() {
        umengHelper.logEvent(this, "detail_zhuifan");
        if (!userStorage.hasUserInfo()) {
            requestLogin();
            pendingLoginAction = FollowState.ZF_STATE_FOLLOW;
        } else {
            // Same toggle as want-see: FOLLOW when already following cancels, and anything else
            // posts FOLLOW.
            if (followState == FollowState.ZF_STATE_FOLLOW) {
                postFollowState(FollowState.ZF_STATE_DEPRECATED);
            } else {
                postFollowState(FollowState.ZF_STATE_FOLLOW);
            }
        }
    }

    @Click
    void onSeenClick() {
        umengHelper.logEvent(this, "detail_seen");
        if (!userStorage.hasUserInfo()) {
            requestLogin();
            pendingLoginAction = FollowState.ZF_STATE_SEEN;
        } else {
            // Same toggle for SEEN.
            if (followState == FollowState.ZF_STATE_SEEN) {
                postFollowState(FollowState.ZF_STATE_DEPRECATED);
            } else {
                postFollowState(FollowState.ZF_STATE_SEEN);
            }
        }
    }

    @Background(serial = "detail")
    void postFollowState(int newState) {
        BaseResult result = null;
        try {
            // Reads userStorage.userInfo.uid directly, so this relies on a logged-in user. It runs
            // on the same serial executor as loadDetail.
            result = fanApi.followFan(
                    userStorage.userInfo.uid,
                    detail.dramaid,
                    newState,
                    detail.totalEpisodes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        onFollowStateResult(result, newState);
    }

    @UiThread
    void onFollowStateResult(BaseResult result, int newState) {
        if (result != null) {
            // Success requires both state "1" and data.code 1; any other reply shows the
            // mark-failure toast.
            if (result.state.equals("1") && result.data.code == 1) {
                // Saved before the event is posted, so the event carries the new followState and
                // dramaStorage.drama is already updated for listeners.
                saveFollowState(newState);
                EventBusProvider.getBus().post(new FollowStateEvent(followState));
                updateFollowButtons();
                // DEPRECATED shows the cancel toast; every other state shows the follow-success
                // toast.
                switch (newState) {
                    case FollowState.ZF_STATE_FOLLOW:
                        toastHelper.showShort(R.string.ap_follow_success);
                        break;
                    case FollowState.ZF_STATE_DEPRECATED:
                        toastHelper.showShort(R.string.ap_cancel_success);
                        break;
                    default:
                        toastHelper.showShort(R.string.ap_follow_success);
                }
            } else {
                toastHelper.showShort(R.string.ap_mark_fail);
            }
        } else {
            toastHelper.showShort(R.string.ap_base_network_error_msg);
        }
    }

    // 状态 0 和 4 表示未追番，切换时相应增减追番人数
    private void saveFollowState(int newState) {
        // Uses the old followState. UNKNOWN to WANT adds 1, SEEN to DEPRECATED subtracts 1, and
        // FOLLOW to SEEN or DEPRECATED to DEPRECATED leaves the count as is.
        if (followState == FollowState.ZF_STATE_UNKNOWN ||
                followState == FollowState.ZF_STATE_DEPRECATED) {
            if (newState != FollowState.ZF_STATE_DEPRECATED) {
                detail.totalZfCount += 1;
                followCountText.setText(String.valueOf(detail.totalZfCount));
            }
        } else {
            if (newState == FollowState.ZF_STATE_DEPRECATED) {
                detail.totalZfCount -= 1;
                followCountText.setText(String.valueOf(detail.totalZfCount));
            }
        }
        // Stores the same detail object, so later count changes are seen through dramaStorage too.
        // followState is updated last because the checks above need the old value.
        dramaStorage.drama = detail;
        this.followState = newState;
    }

    /*
     * 事件处理
     */
    public class EventHandler {
        @Subscribe
        public void onLoginFinishEvent(LoginFinishEvent event) {
            // Replays the state tapped before login and then clears it.
            if (pendingLoginAction != 0) {
                postFollowState(pendingLoginAction);
                pendingLoginAction = 0;
            }
            // Reloads so the detail reflects the logged-in uid; on the shared serial executor this
            // runs after the replayed follow post.
            loadDetail();
        }

        @Subscribe
        public void onEpisodeUpdateEvent(EpisodeUpdateEvent event) {
            // Acts only when a drama is loaded and event.dramaId equals its dramaid.
            if (detail != null && detail.dramaid == event.dramaId) {
                // 更新已看的集数
                if(event.episodeCount != 0) {
                    // Watched episodes only increase; a smaller count leaves saw unchanged.
                    if (event.episodeCount > detail.saw) {
                        detail.saw = event.episodeCount;
                        bindEpisodes();
                    }

                    // These changes are local only; no request is sent. With total 12, count 5
                    // while WANT, UNKNOWN or DEPRECATED becomes FOLLOW, and count 12 becomes SEEN
                    // unless already SEEN.
                    if (event.episodeCount < detail.totalEpisodes) {
                        if (followState == FollowState.ZF_STATE_WANT ||
                                followState == FollowState.ZF_STATE_UNKNOWN ||
                                followState == FollowState.ZF_STATE_DEPRECATED) {
                            saveFollowState(FollowState.ZF_STATE_FOLLOW);
                            EventBusProvider.getBus().post(new FollowStateEvent(followState));
                            updateFollowButtons();
                        }
                    } else if (event.episodeCount >= detail.totalEpisodes) {
                        if (followState != FollowState.ZF_STATE_SEEN) {
                            saveFollowState(FollowState.ZF_STATE_SEEN);
                            EventBusProvider.getBus().post(new FollowStateEvent(followState));
                            updateFollowButtons();
                        }
                    }
                }
            }
        }

        @Subscribe
        public void onFollowStateEvent(FollowStateEvent event) {
            // Ignores the event when no drama is loaded, when there is no stored drama, when it
            // concerns this screen's own drama, or when the recommend list is empty. Otherwise the
            // stored count is copied to the matching recommendation.
            if (detail == null || !dramaStorage.hasDrama() ||
                    dramaStorage.drama.dramaid == detail.dramaid ||
                    recommendAdapter.isEmpty()) {
                return;
            }

            // Only the first recommendation with the stored id is updated, and the list is
            // redrawn. This screen's own events reach here too but stop above, because the stored
            // drama is its own.
            for (Drama drama : recommendAdapter.getDramas()) {
                if (drama.dramaid == dramaStorage.drama.dramaid) {
                    drama.totalZfCount = dramaStorage.drama.totalZfCount;
                    recommendList.getAdapter().notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * A single instance that initViews registers and onDestroy unregisters; the bus matches it by
     * this object.
     */
    private EventHandler eventHandler = new EventHandler();

    @Override
    protected void onDestroy() {
        if (eventHandler != null) {
            // Unregistered before super.onDestroy so no bus event reaches a destroyed screen.
            EventBusProvider.getBus().unregister(eventHandler);
        }
        super.onDestroy();
    }
}

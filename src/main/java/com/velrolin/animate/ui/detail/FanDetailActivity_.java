/*
 * Extends FanDetailActivity with view binding, intent-extra injection, click wiring and thread
 * hops. onCreate installs this instance's notifier, reads the application and the extras, runs the
 * base onCreate and then sets the layout. Each setContentView then fires onViewChanged, which
 * looks up every view, attaches click handlers and finally calls initViews. Result callbacks are
 * posted to the main looper, while loadDetail, postFollowState and loadBlurredCover run on
 * BackgroundExecutor threads. IntentBuilder_ builds the launching intent with the same extra keys
 * that injectExtras_ reads.
 */
package com.velrolin.animate.ui.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.ButtonBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrolin.animate.MyApplication_;
import com.velrolin.animate.R;
import com.velrolin.animate.storage.beans.BaseResult;
import com.velrolin.animate.storage.beans.Drama;
import com.velrolin.animate.storage.beans.DramaDetailResult;
import com.velrolin.animate.ui.base.widget.RatingBar;

import me.gujun.android.taggroup.TagGroup;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Launch this subclass rather than FanDetailActivity, through intent, because only it binds
 * views and extras, wires clicks and moves callbacks between threads.
 */
public final class FanDetailActivity_
    extends FanDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys are repeated as literals in injectExtras_ and IntentBuilder_, so a rename
     * must change all three places.
     */
    public static final String EXTRA_DRAMA = "mDramaExtra";
    public static final String EXTRA_DRAMA_ID = "mDramaId";
    /**
     * Holds the listeners registered during init_; it belongs to this instance, so notifying it
     * touches only this activity's views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whichever thread calls
     * them.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one, so the registration inside init_ goes
        // into onViewChangedNotifier_ rather than into an outer notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so application, drama and dramaId are already set when the
        // base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps later registrations by other components out of
        // this instance's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate, so view fields are still null while the base onCreate runs;
        // this call triggers onViewChanged and with it initViews.
        setContentView(R.layout.ap_fan_detail_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = MyApplication_.getInstance();
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant rebinds all view fields and reattaches listeners, so
        // replacing the content later also reruns initViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry points for launching: each returns a builder whose start opens FanDetailActivity_ with
     * the extras set through dramaExtra and dramaId.
     */
    public static FanDetailActivity_.IntentBuilder_ intent(Context context) {
        return new FanDetailActivity_.IntentBuilder_(context);
    }

    public static FanDetailActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new FanDetailActivity_.IntentBuilder_(fragment);
    }

    public static FanDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new FanDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Below ECLAIR the platform does not dispatch onBackPressed, so a first, non-repeated BACK
        // press calls it here; in either case super.onKeyDown still runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
            switch (keyCode) {
                case android.view.KeyEvent.KEYCODE_BACK:
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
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
        // Each lookup returns null when the layout has no view with that id; the listener blocks
        // below skip such views.
        coverImage = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.ivDetailCover));
        // watchedButton, followButton and wantSeeButton must be FollowStateButton views in the
        // layout, or these casts throw ClassCastException.
        watchedButton = ((FollowStateButton) hasViews.internalFindViewById(R.id.fsbSeenBtn));
        ratingBar = ((RatingBar) hasViews.internalFindViewById(R.id.llScoreContainer));
        followCountText = ((TextView) hasViews.internalFindViewById(R.id.tvBottomFanNum));
        recommendLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.llRecommendContainer));
        coordinatorLayout = ((CoordinatorLayout) hasViews.internalFindViewById(R.id.coordinatorRoot));
        followIcon = ((ImageView) hasViews.internalFindViewById(R.id.ivBottomFollow));
        descriptionText = ((TextView) hasViews.internalFindViewById(R.id.tvDetailDesc));
        copyrightLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.llCopyrightContainer));
        episodeProgress = ((ProgressBar) hasViews.internalFindViewById(R.id.pbDetailEpisode));
        collapsingToolbar = ((CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.ctbDetailContainer));
        castText = ((TextView) hasViews.internalFindViewById(R.id.tvFanCast));
        recommendList = ((RecyclerView) hasViews.internalFindViewById(R.id.rvRecommend));
        copyrightText = ((TextView) hasViews.internalFindViewById(R.id.tvCopyright));
        downloadBar = ((ButtonBarLayout) hasViews.internalFindViewById(R.id.bblDownloadBtn));
        jpTitleText = ((TextView) hasViews.internalFindViewById(R.id.tvDetailJpTitle));
        episodesText = ((TextView) hasViews.internalFindViewById(R.id.tvDetailEpisode));
        headerInfoLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.llHeadContainer));
        descriptionLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.llDetailDesc));
        contentLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.llContentView));
        titleText = ((TextView) hasViews.internalFindViewById(R.id.tvDetailCnTitle));
        tagGroup = ((TagGroup) hasViews.internalFindViewById(R.id.tagDetailGroup));
        scoreValueText = ((TextView) hasViews.internalFindViewById(R.id.tvBottomFanScore));
        onlineBar = ((ButtonBarLayout) hasViews.internalFindViewById(R.id.bblOnlineBtn));
        scoreText = ((TextView) hasViews.internalFindViewById(R.id.tvDetailScore));
        levelText = ((TextView) hasViews.internalFindViewById(R.id.tvBottomFanScoreText));
        scoreTitleText = ((TextView) hasViews.internalFindViewById(R.id.tvBottomObliqueLine));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        scrollView = ((NestedScrollView) hasViews.internalFindViewById(R.id.nsvScrollContainer));
        playCover = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.ivDetailPVCover));
        airInfoText = ((TextView) hasViews.internalFindViewById(R.id.tvDetailSendTime));
        playButton = ((Button) hasViews.internalFindViewById(R.id.btnOnlineFan));
        expandArrow = ((ImageView) hasViews.internalFindViewById(R.id.ivDescExpand));
        followButton = ((FollowStateButton) hasViews.internalFindViewById(R.id.fsbFollowBtn));
        // appBar must be a MyAppBarLayout placed directly inside a CoordinatorLayout, or attaching
        // it throws IllegalStateException.
        appBar = ((MyAppBarLayout) hasViews.internalFindViewById(R.id.appBarContainer));
        coverLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.flPvContainer));
        stickyBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlBottomContainer));
        errorLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.llEmptyContent));
        castLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.llFanStaffInfo));
        wantSeeButton = ((FollowStateButton) hasViews.internalFindViewById(R.id.fsbWantBtn));
        staffText = ((TextView) hasViews.internalFindViewById(R.id.tvFanStaff));
        loadingBar = ((ProgressBar) hasViews.internalFindViewById(R.id.pbLoadContent));
        blurBackground = ((ImageView) hasViews.internalFindViewById(R.id.ivDetailBg));
        {
            // The play overlay is looked up only to attach onPlayClick and is not kept in a field.
            View view_ivPvPlay = hasViews.internalFindViewById(R.id.ivPvPlay);
            if (view_ivPvPlay != null) {
                view_ivPvPlay.setOnClickListener(new android.view.View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FanDetailActivity_.this.onPlayClick();
                    }

                }
                );
            }
        }
        if (followButton != null) {
            followButton.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FanDetailActivity_.this.onFollowClick();
                }

            }
            );
        }
        if (watchedButton != null) {
            watchedButton.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FanDetailActivity_.this.onSeenClick();
                }

            }
            );
        }
        if (playButton != null) {
            playButton.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FanDetailActivity_.this.onOnlineBottomClick();
                }

            }
            );
        }
        if (descriptionLayout != null) {
            descriptionLayout.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FanDetailActivity_.this.onExpandClick();
                }

            }
            );
        }
        if (onlineBar != null) {
            onlineBar.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FanDetailActivity_.this.onOnlineClick();
                }

            }
            );
        }
        if (downloadBar != null) {
            downloadBar.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FanDetailActivity_.this.onDownloadClick();
                }

            }
            );
        }
        if (wantSeeButton != null) {
            wantSeeButton.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FanDetailActivity_.this.onWantSeeClick();
                }

            }
            );
        }
        // Called last, after every field and click handler is in place, so initViews can use all
        // of them.
        initViews();
    }

    private void injectExtras_() {
        // Only keys present in the extras overwrite the fields, so a missing key leaves drama or
        // dramaId at its earlier value, and null extras change nothing.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("mDramaExtra")) {
                // The intent must carry a Drama under this key; any other Serializable type makes
                // the cast throw ClassCastException.
                drama = ((Drama) extras_.getSerializable("mDramaExtra"));
            }
            if (extras_.containsKey("mDramaId")) {
                dramaId = extras_.getInt("mDramaId");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras whenever the intent is replaced, keeping a field's old value when
        // its key is absent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onFollowStateResult(final BaseResult result, final int state) {
        // The base method is always posted, even when this is called on the main thread, so it
        // runs on a later loop pass rather than inline; showBlurredCover and onDetailResult behave
        // the same way.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                FanDetailActivity_.super.onFollowStateResult(result, state);
            }

        }
        );
    }

    @Override
    public void showBlurredCover(final Bitmap bitmap) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                FanDetailActivity_.super.showBlurredCover(bitmap);
            }

        }
        );
    }

    @Override
    public void onDetailResult(final DramaDetailResult response) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                FanDetailActivity_.super.onDetailResult(response);
            }

        }
        );
    }

    @Override
    public void postFollowState(final int state) {
        // Runs the base implementation on a BackgroundExecutor thread with no delay, and returns
        // at once. The "detail" serial runs it after any earlier loadDetail or postFollowState.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "detail") {


            @Override
            public void execute() {
                try {
                    FanDetailActivity_.super.postFollowState(state);
                } catch (Throwable e) {
                    // A Throwable from the base method is handed to the default uncaught-exception
                    // handler instead of being lost on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void loadBlurredCover(final String url) {
        // Runs the base method on a BackgroundExecutor thread without delay; its task is outside
        // the "detail" serial, so it is not ordered after loadDetail or postFollowState.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    FanDetailActivity_.super.loadBlurredCover(url);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void loadDetail() {
        // The detail request runs in the background, in the "detail" serial; onDetailResult brings
        // its result back to the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "detail") {


            @Override
            public void execute() {
                try {
                    FanDetailActivity_.super.loadDetail();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Wraps an Intent aimed at FanDetailActivity_ and remembers which fragment, if any, created
     * it, so startForResult can deliver the result back there.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        /**
         * At most one of these two is set, by the matching constructor; when both are null, the
         * builder was made from a Context.
         */
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FanDetailActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // getActivity returns null for a fragment that is not attached, so the fragment must
            // be attached when the builder is made.
            super(fragment.getActivity(), FanDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FanDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses the launcher in this order: support fragment, platform fragment, activity,
            // and lastly a plain context, which returns no result and ignores requestCode.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // Launch options are passed only from JELLY_BEAN on, where the three-argument
                    // fragment call exists.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        // ActivityCompat passes the launch options only on versions that support
                        // them.
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public FanDetailActivity_.IntentBuilder_ dramaExtra(Drama dramaExtra) {
            // Uses the key that injectExtras_ reads into drama; RecommendItem sets both this extra
            // and dramaId.
            return super.extra("mDramaExtra", dramaExtra);
        }

        public FanDetailActivity_.IntentBuilder_ dramaId(int dramaId) {
            return super.extra("mDramaId", dramaId);
        }

    }

}

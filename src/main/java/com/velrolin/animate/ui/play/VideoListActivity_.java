/*
 * VideoListActivity_ is the subclass the app actually launches, and it supplies what
 * VideoListActivity's annotations require. It reads the intent extras into the base fields, finds
 * the views by id after setContentView, and then calls onAfterViews. It sends the @Background
 * methods to BackgroundExecutor and the @UiThread methods to a main-looper Handler, each by
 * overriding the method and calling the base version. The nested IntentBuilder_ starts the screen
 * with six extras, stored under the keys that injectExtras reads.
 */
package com.velrolin.animate.ui.play;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrolin.animate.MyApplication_;
import com.velrolin.animate.R;
import com.velrolin.animate.storage.beans.VideoResult;
import com.velrolin.animate.ui.base.viewpaper.PagerSlidingIconTabStrip;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoListActivity_ extends VideoListActivity
    implements HasViews, OnViewChangedListener {

  /**
   * injectExtras reads these keys, but IntentBuilder_ repeats them as string literals, so renaming
   * one means changing both places.
   */
  public static final String EXTRA_FAN_COVER = "mFanCover";
  public static final String EXTRA_FAN_TITLE = "mFanTitle";
  public static final String EXTRA_FAN_SEND_TIME = "mFanSendTime";
  public static final String EXTRA_DRAMA_ID = "mDramaId";
  public static final String EXTRA_SAW_EPISODE = "mSawEpisode";
  public static final String EXTRA_ONLINE_EPISODE = "mOnlineEpisode";

  /**
   * Collects view listeners; this activity registers itself on it during init_.
   */
  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

  private Handler handler = new Handler(Looper.getMainLooper());

  /**
   * app and the extras are set before super.onCreate, which runs initGraph using app. The
   * setContentView call afterwards triggers onViewChanged and then onAfterViews.
   */
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The previous notifier is restored after super.onCreate, so only registrations made during
    // init_ reach this activity's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.ap_fan_video_list_activity);
  }

  private void init_(Bundle savedInstanceState)
  {
    // Registers on the static notifier that onCreate has just installed, which is
    // viewChangedNotifier.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    app = MyApplication_.getInstance();
    injectExtras();
  }

  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Every setContentView variant notifies after the layout is in place, so onViewChanged can
    // find views; calling any of them again rebinds the views and reruns onAfterViews, including
    // another data load.
    viewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    viewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    viewChangedNotifier.notifyViewChanged(this);
  }

  /**
   * The three entry points differ only in which launcher IntentBuilder_.startForResult ends up
   * using.
   */
  public static IntentBuilder_ intent(Context context)
  {
    return new IntentBuilder_(context);
  }

  public static IntentBuilder_ intent(Fragment fragment)
  {
    return new IntentBuilder_(fragment);
  }

  public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment)
  {
    return new IntentBuilder_(fragment);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Below API 5 the back key is mapped to onBackPressed by hand; newer platforms do this
    // themselves, so the branch does not run there.
    if (Build.VERSION.SDK_INT < 5) {
      if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        onBackPressed();
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // The layout ids differ from the field names, so renaming an id in the layout must be matched
    // here; an id absent from the layout leaves its field null.
    tabStrip = (PagerSlidingIconTabStrip) hasViews.internalFindViewById(R.id.tabStripOnline);
    dramaTitleView = (TextView) hasViews.internalFindViewById(R.id.tvFanTitle);
    sendTimeView = (TextView) hasViews.internalFindViewById(R.id.tvFanSendTime);
    episodeContainer = (LinearLayout) hasViews.internalFindViewById(R.id.llVideoContainer);
    coverView = (SimpleDraweeView) hasViews.internalFindViewById(R.id.ivFanCover);
    loadingBar = (ProgressBar) hasViews.internalFindViewById(R.id.pbLoadContent);
    viewPager = (ViewPager) hasViews.internalFindViewById(R.id.viewPagerOnline);
    backgroundView = (ImageView) hasViews.internalFindViewById(R.id.ivDetailBg);
    emptyContainer = (LinearLayout) hasViews.internalFindViewById(R.id.llEmptyContent);
    // Called last so that bindFanInfo and loadVideoData see every view already assigned.
    onAfterViews();
  }

  private void injectExtras() {
    // Without extras, the base fields keep their defaults of null strings and 0 ints.
    Bundle extras_ = getIntent().getExtras();
    if (extras_ != null) {
      if (extras_.containsKey(EXTRA_FAN_TITLE)) {
        title = extras_.getString(EXTRA_FAN_TITLE);
      }
      if (extras_.containsKey(EXTRA_DRAMA_ID)) {
        dramaId = extras_.getInt(EXTRA_DRAMA_ID);
      }
      if (extras_.containsKey(EXTRA_FAN_COVER)) {
        coverUrl = extras_.getString(EXTRA_FAN_COVER);
      }
      if (extras_.containsKey(EXTRA_FAN_SEND_TIME)) {
        sendTime = extras_.getString(EXTRA_FAN_SEND_TIME);
      }
      if (extras_.containsKey(EXTRA_ONLINE_EPISODE)) {
        onlineEpisode = extras_.getInt(EXTRA_ONLINE_EPISODE);
      }
      if (extras_.containsKey(EXTRA_SAW_EPISODE)) {
        sawEpisode = extras_.getInt(EXTRA_SAW_EPISODE);
      }
    }
  }

  /**
   * Reapplying the extras keeps the fields in step with a new intent, but the screen is not
   * rebound or reloaded.
   */
  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    injectExtras();
  }

  @Override
  public void showBackground(final Bitmap bitmap) {
    // post always queues the work, even when already on the main thread, so the base method runs
    // on a later loop turn instead of inline.
    handler.post(new Runnable() {
      @Override
      public void run() {
        VideoListActivity_.super.showBackground(bitmap);
      }
    });
  }

  @Override
  public void onVideoLoaded(final VideoResult videoResult) {
    // Like showBackground, the result is handled on a later main-loop turn.
    handler.post(new Runnable() {
      @Override
      public void run() {
        VideoListActivity_.super.onVideoLoaded(videoResult);
      }
    });
  }

  @Override
  public void loadVideoData() {
    // Runs super.loadVideoData off the main thread with zero delay; any Throwable is passed to the
    // default uncaught handler instead of being lost inside the executor.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          VideoListActivity_.super.loadVideoData();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void blurCover(final String url) {
    // Same scheme as loadVideoData; the base blurCover already catches Exception, so only Errors
    // reach the handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          VideoListActivity_.super.blurCover(url);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * Builds the launch intent; startForResult chooses the most specific launcher it was given.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<IntentBuilder_>
  {

    /**
     * At most one of fragment and supportFragment is set, by the matching constructor; when both
     * are null the activity is launched from the context.
     */
    private Fragment fragment;

    private android.support.v4.app.Fragment supportFragment;

    public IntentBuilder_(Context context)
    {
      super(context, VideoListActivity_.class);
    }

    public IntentBuilder_(Fragment fragment)
    {
      // Uses the fragment's activity as the context, which is null if the fragment is not
      // attached.
      super(fragment.getActivity(), VideoListActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment)
    {
      super(fragment.getActivity(), VideoListActivity_.class);
      supportFragment = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      // Checks the support fragment first, then the framework fragment, then the context; the
      // fragment paths deliver the result to that fragment's onActivityResult.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment != null) {
          // Passing launch options needs API 16; older versions start without lastOptions.
          if (Build.VERSION.SDK_INT >= 16) {
            fragment.startActivityForResult(intent, requestCode, lastOptions);
          } else {
            fragment.startActivityForResult(intent, requestCode);
          }
        } else {
          // A context that is not an Activity cannot receive a result, so a plain startActivity is
          // used and requestCode has no effect.
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            if (Build.VERSION.SDK_INT >= 16) {
              context.startActivity(intent, lastOptions);
            } else {
              context.startActivity(intent);
            }
          }
        }
      }
      return new PostActivityStarter(context);
    }

    /**
     * Each setter stores its value under the key of the matching EXTRA_ constant; the episode
     * values are ints and are read back with getInt.
     */
    public IntentBuilder_ fanTitle(String fanTitle) {
      return super.extra("mFanTitle", fanTitle);
    }

    public IntentBuilder_ dramaId(int dramaId) {
      return super.extra("mDramaId", dramaId);
    }

    public IntentBuilder_ fanCover(String fanCover) {
      return super.extra("mFanCover", fanCover);
    }

    public IntentBuilder_ fanSendTime(String fanSendTime) {
      return super.extra("mFanSendTime", fanSendTime);
    }

    public IntentBuilder_ onlineEpisode(int onlineEpisode) {
      return super.extra("mOnlineEpisode", onlineEpisode);
    }

    public IntentBuilder_ sawEpisode(int sawEpisode) {
      return super.extra("mSawEpisode", sawEpisode);
    }
  }

}

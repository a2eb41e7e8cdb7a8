/*
 * Shows one drama's online episode list. The cover, title and send time arrive as intent extras, a
 * blurred copy of the cover fills the background, and the episode groups fetched from FanApi
 * appear as one VideoListFragment per group in a tabbed ViewPager. onAfterViews starts both the
 * cover work and the list load once the views are bound. Network and blur calls run in @Background
 * methods whose results come back through @UiThread methods; VideoListActivity_ routes these to
 * the right threads. The object graph built in initGraph is also exposed to the fragments, which
 * inject themselves from it.
 */
package com.velrolin.animate.ui.play;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.velrolin.animate.base.FastBlurHelper;
import com.velrolin.animate.storage.UserStorage;
import com.velrolin.animate.storage.beans.CopyrightPlay;
import com.velrolin.animate.storage.beans.VideoData;
import com.velrolin.animate.storage.beans.VideoResult;
import com.velrolin.animate.ui.base.BaseActionTitleActivity;
import com.velrolin.animate.ui.base.viewpaper.PagerSlidingIconTabStrip;
import com.velrolin.animate.ui.fan.FanViewPagerAdapter;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.ap_fan_video_list_activity) public class VideoListActivity
    extends BaseActionTitleActivity {

  @App MyApplication app;
  @ViewById SimpleDraweeView coverView;
  @ViewById TextView dramaTitleView;
  @ViewById TextView sendTimeView;
  @ViewById LinearLayout episodeContainer;
  @ViewById LinearLayout emptyContainer;
  @ViewById PagerSlidingIconTabStrip tabStrip;
  @ViewById ViewPager viewPager;
  @ViewById ProgressBar loadingBar;
  @ViewById ImageView backgroundView;
  /**
   * The extras are filled by VideoListActivity_.injectExtras before onCreate; when a key is absent
   * the field keeps null or 0.
   */
  @Extra String coverUrl;
  @Extra String title;
  @Extra String sendTime;
  /**
   * Identifies the drama to fetch and is passed on to every episode fragment.
   */
  @Extra int dramaId;
  /**
   * sawEpisode and onlineEpisode are forwarded unchanged to each fragment that showEpisodes
   * creates.
   */
  @Extra int sawEpisode;
  @Extra int  onlineEpisode;
  @Inject FanApi fanApi;
  @Inject UserStorage userStorage;
  @Inject FastBlurHelper blurHelper;

  /**
   * Fragments read this through getObjectGraph, so it must exist before any of them reaches
   * onCreate.
   */
  private ObjectGraph objectGraph;
  /**
   * fragments, episodeNames and tabUrls are parallel lists rebuilt by showEpisodes, holding one
   * entry per playlist source at the same index.
   */
  private List<Fragment> fragments;
  private List<String> episodeNames;
  private List<String> tabUrls;
  private FanViewPagerAdapter pagerAdapter;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initGraph();
  }

  /**
   * Builds the activity's object graph and injects this activity; onCreate runs it after
   * super.onCreate.
   */
  void initGraph() {
    // plus layers VideoListActivityModule on the application graph, so this activity and its
    // fragments can use the bindings of both.
    objectGraph = app.getObjectGraph().plus(new VideoListActivityModule());
    objectGraph.inject(this);
  }

  /**
   * Returns null if called before onCreate has run initGraph.
   */
  public ObjectGraph getObjectGraph() {
    return objectGraph;
  }

  /**
   * Both calls need bound views; loadVideoData returns at once because the fetch runs on a
   * background thread.
   */
  @AfterViews void onAfterViews() {
    bindFanInfo();
    loadVideoData();
  }

  private void bindFanInfo() {
    setTitle(getString(R.string.ap_online_fan));
    // The drawee shows the cover directly, while loadCoverBitmap fetches the same URL again to
    // build the blurred background.
    coverView.setImageURI(Uri.parse(coverUrl));
    dramaTitleView.setText(title);
    sendTimeView.setText(sendTime);
    loadCoverBitmap(coverUrl);
  }

  @Background void blurCover(String url) {
    try {
      // Uses blur radius 8, the same as the in-memory path in loadCoverBitmap; any exception
      // leaves the background unchanged.
      Bitmap blurredBitmap = blurHelper.loadBlurredBitmap(url, 8);
      showBackground(blurredBitmap);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * MULTIPLY with gray scales every colour channel down, which darkens the blurred image.
   */
  @UiThread void showBackground(Bitmap bitmap) {
    backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
    backgroundView.setImageBitmap(bitmap);
    backgroundView.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
  }

  private void loadCoverBitmap(final String url) {
    // With progressive rendering off, the subscriber receives one finished bitmap rather than
    // partial scans.
    final ImageRequest imageRequest =
        ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setProgressiveRenderingEnabled(false).build();
    DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
        .fetchDecodedImage(imageRequest, this);
    // CallerThreadExecutor runs the callbacks on whichever thread delivers the result, so the blur
    // runs there; showBackground moves the display step to the main thread.
    dataSource.subscribe(new BaseBitmapDataSubscriber() {
      @Override protected void onNewResultImpl(Bitmap in) {
        // A null bitmap falls back to blurCover, which loads and blurs the URL through
        // FastBlurHelper on a background thread.
        if (in != null) {
          Bitmap blurredBitmap = FastBlurHelper.blur(in, 8);
          showBackground(blurredBitmap);
        } else {
          Log.i("getBitmapFromCache", "bitmap is null");
          blurCover(url);
        }
      }

      // On failure the data source is closed and the background stays as it was; no fallback load
      // is attempted.
      @Override protected void onFailureImpl(
          DataSource<CloseableReference<CloseableImage>> dataSource) {
        dataSource.close();
      }
    }, CallerThreadExecutor.getInstance());
  }

  private void showEpisodes(VideoData videoData) {
    int total = videoData.total;
    fragments = new ArrayList<>();
    episodeNames = new ArrayList<>();
    tabUrls = new ArrayList<>();
    for (CopyrightPlay play : videoData.playlst) {
      fragments.add(
          VideoListFragment_.builder().withCopyrightPlay(play).withDramaId(dramaId).withSawEpisode(sawEpisode)
              .withOnlineEpisode(onlineEpisode).withTotal(total).build());
      episodeNames.add(play.cnName);
      tabUrls.add(play.url);
    }
    pagerAdapter = new FanViewPagerAdapter(getSupportFragmentManager(), fragments, episodeNames);
    viewPager.setAdapter(pagerAdapter);
    // Keeping size minus one pages offscreen keeps every fragment alive, so three groups give a
    // limit of 2; ViewPager raises values below 1 to its default of 1, which covers the
    // single-group case.
    viewPager.setOffscreenPageLimit(episodeNames.size() - 1);
    tabStrip.setTabUrls(tabUrls);
    tabStrip.setViewPager(viewPager);
    // With one group or none, the indicator is made transparent so a lone tab shows no indicator.
    if (videoData.playlst.size() <= 1) {
      tabStrip.setIndicatorColor(Color.TRANSPARENT);
    }
  }

  /**
   * Any exception from the fetch becomes a null result, which onVideoLoaded treats as a failure.
   */
  @Background void loadVideoData() {
    VideoResult videoResult = null;
    try {
      // Passes uid 0 when no user info is stored.
      videoResult = fanApi.getVideoList(dramaId, userStorage.hasUserInfo() ? userStorage.userInfo.uid : 0);
    } catch (Exception e) {
      e.printStackTrace();
    }
    onVideoLoaded(videoResult);
  }

  /**
   * Handles three outcomes: a non-empty playlist shows the episodes; an empty response, or a
   * failure while the network is up, shows the empty view; a failure with no network shows an
   * indefinite snackbar with a retry action.
   */
  @UiThread void onVideoLoaded(VideoResult videoResult) {
    loadingBar.setVisibility(View.GONE);
    if (videoResult != null) {
      VideoData videoData = videoResult.data;
      if (videoData != null && videoData.playlst.size() > 0) {
        showEpisodes(videoData);
      } else {
        emptyContainer.setVisibility(View.VISIBLE);
      }
    } else {
      if (fanApi.isNetworkAvailable()) {
        emptyContainer.setVisibility(View.VISIBLE);
      } else {
        Snackbar.make(episodeContainer, R.string.ap_base_network_error, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.ap_base_retry, new View.OnClickListener() {
              @Override public void onClick(View v) {
                // The spinner is shown again because this method hid it; the next result hides it
                // once more.
                loadingBar.setVisibility(View.VISIBLE);
                loadVideoData();
              }
            }).show();
      }
    }
  }
}

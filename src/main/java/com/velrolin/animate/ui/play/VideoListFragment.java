/*
 * Shows one playlist source's episodes in a four-column grid, under a line saying how many
 * episodes the user has watched. Inputs arrive as fragment args, and onCreate injects from the
 * hosting VideoListActivity's object graph, so the fragment must be hosted by that activity.
 * onAfterViews fills the text and the grid and registers an inner EventHandler on the Otto bus.
 * Episode updates from the bus raise sawEpisode and schedule a delayed redraw that onDestroyView
 * cancels.
 */
package com.velrolin.animate.ui.play;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velrolin.animate.R;
import com.velrolin.animate.base.DisplayHelper;
import com.velrolin.animate.otto.EpisodeUpdateEvent;
import com.velrolin.animate.otto.EventBusProvider;
import com.velrolin.animate.storage.beans.CopyrightPlay;
import com.velrolin.animate.ui.base.MyExProgressFragment;
import com.squareup.otto.Subscribe;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment public class VideoListFragment extends MyExProgressFragment {

  @FragmentArg CopyrightPlay play;
  @FragmentArg int dramaId;
  @FragmentArg int sawEpisode;
  @FragmentArg int onlineEpisode;
  @FragmentArg int totalEpisodes;
  @ViewById TextView sawCountView;
  @ViewById RecyclerView recyclerView;

  private Context context;
  private Handler handler;
  private VideoListAdapter adapter;
  /**
   * A separate subscriber object is registered on the bus rather than the fragment itself, and it
   * is created along with the fragment.
   */
  private EventHandler eventHandler = new EventHandler();

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = getContext();
    injectFromActivity();
  }

  /**
   * The cast fails if the host is not a VideoListActivity, and getObjectGraph returns a graph only
   * after that activity's onCreate has run.
   */
  private void injectFromActivity() {
    ((VideoListActivity) getActivity()).getObjectGraph().inject(this);
  }

  @Override public View createContentView(LayoutInflater inflater) {
    // The layout is inflated without a parent, so layout attributes on its root are not applied by
    // this call.
    return inflater.inflate(R.layout.ap_fan_video_list_fragment, null);
  }

  @AfterViews void onAfterViews() {
    bindSawCount();
    setupRecycler();
    setContentShown(true);
    // Registered after setupRecycler, because the subscriber uses both the handler and the adapter
    // created there.
    EventBusProvider.getBus().register(eventHandler);
  }

  private void bindSawCount() {
    String text;
    // The span colours everything from index 4 to the end, so the first four characters keep the
    // default colour; the formatted text must have at least four characters.
    if (sawEpisode != 0) {
      text = String.format(getString(R.string.ap_online_fan_saw), sawEpisode);
      SpannableString styledText = new SpannableString(text);
      styledText.setSpan(
          new ForegroundColorSpan(ContextCompat.getColor(context, R.color.ap_base_text_pink)), 4,
          text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      sawCountView.setText(styledText);
    } else {
      // Zero means nothing has been watched yet, and a separate string without a count is shown.
      sawCountView.setText(R.string.ap_online_fan_saw_zero);
    }
  }

  private void setupRecycler() {
    // Handler() binds to the current thread's looper, the main thread here, so the delayed redraws
    // run on it.
    handler = new Handler();
    // Uses four columns; the decoration adds 10 dp to the left of and below every cell.
    GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayHelper.dpToPx(context, 10f)));
    adapter = new VideoListAdapter(context, play, dramaId, sawEpisode, onlineEpisode, totalEpisodes);
    recyclerView.setAdapter(adapter);
    recyclerView.setNestedScrollingEnabled(false);
  }

  public class EventHandler {
    @Subscribe public void onEpisodeUpdateEvent(final EpisodeUpdateEvent event) {
      // Only increases take effect: a count of 0, or one not above sawEpisode, is ignored. With
      // sawEpisode 5, an event of 7 sets 7 and redraws, and a later 6 is dropped.
      if (event.episodeCount != 0 && sawEpisode < event.episodeCount) {
        // Updated at once, so events that arrive before the redraw compare against the new value.
        sawEpisode = event.episodeCount;
        // The redraw waits 500 ms; onDestroyView clears any pending one.
        handler.postDelayed(new Runnable() {
          @Override public void run() {
            bindSawCount();
            adapter.setSawEpisode(sawEpisode);
            // getAdapter returns the same adapter that setupRecycler attached.
            recyclerView.getAdapter().notifyDataSetChanged();
          }
        }, 500);
      }
    }
  }

  /**
   * Unregisters from the bus and drops pending delayed redraws before the view goes away, as
   * onAfterViews registers and makes the handler with each view.
   */
  @Override public void onDestroyView() {
    if (eventHandler != null) {
      EventBusProvider.getBus().unregister(eventHandler);
    }
    handler.removeCallbacksAndMessages(null);
    super.onDestroyView();
  }
}

/*
 * Backs the episode grid of one playlist source. Each position is a VideoRecyclerItem view bound
 * to one DramaEpisode, together with dramaId, sawEpisode and the position. The list starts as the
 * source's own lst, and fillEpisodes can replace it with one entry per number from 1 to
 * onlineEpisode, adding placeholders for gaps. setSawEpisode only stores the value, so callers
 * must notify the adapter to redraw.
 */
package com.velrolin.animate.ui.play;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velrolin.animate.storage.beans.CopyrightPlay;
import com.velrolin.animate.storage.beans.DramaEpisode;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {

  private Context context;
  private CopyrightPlay play;
  private int dramaId;
  private int sawEpisode;
  private int onlineEpisode;
  private int totalEpisodes;
  /**
   * Shares the list object play.lst until fillEpisodes replaces it; a null list gives zero items.
   */
  private List<DramaEpisode> episodes;

  /**
   * play must be non-null, because lst is read from it straight away.
   */
  public VideoListAdapter(Context context,
      CopyrightPlay play, int dramaId, int sawEpisode, int onlineEpisode, int totalEpisodes) {
    this.context = context;
    this.play = play;
    this.dramaId = dramaId;
    this.sawEpisode = sawEpisode;
    this.onlineEpisode = onlineEpisode;
    this.totalEpisodes = totalEpisodes;
    this.episodes = play.lst;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    // Every row uses the same view type, so the viewType argument is not consulted.
    return new ViewHolder(VideoRecyclerItem_.build(context));
  }

  /**
   * The cast holds because onCreateViewHolder always creates a VideoRecyclerItem_.
   */
  @Override
  public void onBindViewHolder(ViewHolder viewHolder, int i) {
    ((VideoRecyclerItem) viewHolder.itemView).bind(episodes.get(i), dramaId, sawEpisode, i);
  }

  @Override
  public int getItemCount() {
    return episodes == null ? 0 : episodes.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView) {
      super(itemView);
    }
  }

  /** Builds one entry per episode number up to onlineEpisode, using placeholders for missing ones. */
  public void fillEpisodes(CopyrightPlay play) {
    // A null play gives an empty query list, so every number becomes a placeholder.
    List<DramaEpisode> queriedEpisodes = play != null ? play.lst : new ArrayList<DramaEpisode>();
    episodes = new ArrayList<>();
    // Each number scans the whole list for a matching snum. For onlineEpisode 3 and episodes
    // numbered 1 and 3, the result is [1, placeholder 2, 3]. Numbers above onlineEpisode are
    // dropped, as are repeats after the first match. The adapter is not notified.
    for(int i = 1; i <= onlineEpisode; i++) {
      boolean found = false;
      for (DramaEpisode episode : queriedEpisodes) {
        if (episode != null && episode.snum == i) {
          // The found episode object itself is marked, so the change is also visible through
          // play.lst.
          episode.isEmpty = false;
          episodes.add(episode);
          found = true;
          break;
        }
      }
      if (!found) {
        DramaEpisode emptyEpisode = new DramaEpisode();
        emptyEpisode.snum = i;
        emptyEpisode.isEmpty = true;
        episodes.add(emptyEpisode);
      }
    }
  }

  /**
   * Stores the value only; VideoListFragment calls notifyDataSetChanged afterwards.
   */
  public void setSawEpisode(int sawEpisode) {
    this.sawEpisode = sawEpisode;
  }
}

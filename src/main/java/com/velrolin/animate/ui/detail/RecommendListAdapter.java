/*
 * Shows a list of Drama items in a RecyclerView, each row a RecommendItem view built by
 * RecommendItem_ and filled by its bind method, with only the first four dramas counted. The list
 * is held by reference: setDramas, appendDramas and clear change it in place and never notify the
 * RecyclerView, so the caller must call the notify methods afterwards.
 */
package com.velrolin.animate.ui.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velrolin.animate.storage.beans.Drama;

import java.util.ArrayList;
import java.util.List;

public class RecommendListAdapter extends RecyclerView.Adapter<RecommendListAdapter.ViewHolder>{

    private Context context;
    private List<Drama> dramas;

    public RecommendListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecommendListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(RecommendItem_.build(context));
    }

    @Override
    public void onBindViewHolder(RecommendListAdapter.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder always wraps a view from RecommendItem_.build.
        RecommendItem binder = (RecommendItem) viewHolder.itemView;
        binder.bind(dramas.get(position));
    }

    @Override
    public int getItemCount() {
        // at most four recommendations are shown
        return dramas == null ? 0 : (dramas.size() <= 4) ? dramas.size() : 4;
    }

    public void setDramas(List<Drama> dramas) {
        // clear() empties the previously held list object itself, so a list the caller handed in
        // earlier is emptied too.
        clear();
        this.dramas = dramas;
    }

    public void appendDramas(List<Drama> dramas) {
        // The first append creates a new list; later appends go into whichever list is held,
        // including one passed to setDramas.
        if(this.dramas == null)
            this.dramas = new ArrayList<>();
        this.dramas.addAll(dramas);
    }

    public void clear(){
        if (dramas != null){
            dramas.clear();
        }
    }

    public boolean isEmpty() {
        return dramas == null || dramas.size() == 0;
    }

    public List<Drama> getDramas(){
        return dramas;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }
}

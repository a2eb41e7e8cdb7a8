/*
 * RecyclerView adapter showing one FanRecyclerItem per Drama, with no cap on the count, and
 * keeping at most one drama per dramaid after each set or append. The list is held by reference
 * and edited in place by clear, removeDuplicates and updateDramaState. No method notifies the
 * RecyclerView, so callers must do it after changing the data.
 */
package com.velrolin.animate.ui.fan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velrolin.animate.storage.beans.Drama;

import java.util.ArrayList;
import java.util.List;

public class FanListAdapter extends RecyclerView.Adapter<FanListAdapter.ViewHolder>{

    private List<Drama> dramas;
    private Context context;

    public FanListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public FanListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(FanRecyclerItem_.create(context));
    }

    @Override
    public void onBindViewHolder(FanListAdapter.ViewHolder viewHolder, int position) {
        FanRecyclerItem binder = (FanRecyclerItem) viewHolder.itemView;
        binder.bind(dramas.get(position));
    }

    @Override
    public int getItemCount() {
        return dramas == null ? 0 : dramas.size();
    }

    /**
     * Like appendDramas, this keeps and edits the caller's list directly and does not notify. The
     * caller must do that. A different list held before is cleared first.
     */
    public void setDramas(List<Drama> dramas) {
        // Skipping clear when the same list is passed back keeps that list from being emptied
        // right before it is stored.
        if (dramas != this.dramas) clear();
        this.dramas = dramas;
        // Needs a non-null list, as removeDuplicates reads its size.
        removeDuplicates();
    }

    public void appendDramas(List<Drama> dramas) {
        if(this.dramas == null)
            this.dramas = new ArrayList<>();
        this.dramas.addAll(dramas);
        removeDuplicates();
    }

    public void clear(){
        if (dramas != null){
            dramas.clear();
        }
    }

    public boolean isEmpty() {
        return dramas == null || dramas.size() == 0;
    }

    /**
     * Changes only the first drama with that id, which after removeDuplicates is the only one; an
     * unknown id changes nothing.
     */
    public void updateDramaState(int id, int zfCount, int zfState){
        if (dramas != null){
            for (Drama drama : dramas){
                if (drama.dramaid == id){
                    drama.zfstate = zfState;
                    drama.totalZfCount = zfCount;
                    return;
                }
            }
        }
    }

    // keeps the first drama of each id
    public void removeDuplicates(){
        for (int i =0 ;i < dramas.size(); i++){
            // j counts down from the end, so removing index j never shifts an index still to be
            // checked. Example: ids [5,7,5,5] with i=0 remove j=3 and then j=2, leaving [5,7].
            for (int j = dramas.size() -1; j > i; j--){
                if (dramas.get(j).dramaid == dramas.get(i).dramaid){
                    dramas.remove(j);
                }
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }

    public List<Drama> getDramas(){
        // When no list is held a new empty one is returned, so anything added to it never reaches
        // the adapter.
        return dramas != null ? dramas : new ArrayList<Drama>();
    }
}

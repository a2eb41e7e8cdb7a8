/*
 * Feeds a list of dramas to a RecyclerView, with one generated search item view per row. The list
 * can be replaced, appended to or cleared. After a replace or an append, entries that share a
 * dramaid are reduced to one.
 */
package com.velrolin.animate.ui.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velrolin.animate.storage.beans.Drama;

import java.util.ArrayList;
import java.util.List;

public class SearchListAdapter
        extends RecyclerView.Adapter<SearchListAdapter.ViewHolder> {

    private Context context;
    private List<Drama> dramas;

    public SearchListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Every row uses the same item view, so viewType is ignored.
        return new ViewHolder(SearchRecyclerItem_.build(context));

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        SearchRecyclerItem item = (SearchRecyclerItem) holder.itemView;
        item.bindDrama(dramas.get(position));

    }

    @Override
    public int getItemCount() {
        return dramas == null ? 0 : dramas.size();
    }

    public void setDramas(List<Drama> dramas) {
        if (dramas != this.dramas) clearDramas();
        // The given list is kept by reference and deduplicated in place, so the caller's list
        // changes too. A different previous list is cleared before being dropped.
        this.dramas = dramas;
        removeDuplicates();
    }

    public void addDramas(List<Drama> dramas) {
        if (this.dramas == null)
            this.dramas = new ArrayList<>();
        // Appended dramas whose dramaid is already present are dropped. For example, an existing
        // [1, 2] plus [2, 3] gives [1, 2, 3].
        this.dramas.addAll(dramas);

        removeDuplicates();
    }

    public void clearDramas() {
        if (dramas != null) {
            dramas.clear();
        }

    }

    public boolean isEmpty() {

        return dramas == null || dramas.size() == 0;
    }


    /**
     * Updates only the first drama with the given id, and only its data changes. The rows are not
     * redrawn here.
     */
    public void updateZfState(int dramaId, int totalCount, int zfstate) {

        if (dramas != null) {
            for (Drama drama : dramas) {
                if (drama.dramaid == dramaId) {
                    drama.zfstate = zfstate;
                    drama.totalZfCount = totalCount;
                    break;
                }
            }
        }
    }

    // Keeps the first occurrence of each dramaid
    public void removeDuplicates() {

        // Requires a list to be set. The inner loop walks back from the end, so removals do not
        // shift the indices still to be checked. For example, [5, 7, 5, 5] loses indices 3 and 2
        // and becomes [5, 7].
        for (int i = 0; i < dramas.size(); i++) {
            for (int j = dramas.size() - 1; j > i; j--) {
                if (dramas.get(j).dramaid == dramas.get(i).dramaid) {
                    dramas.remove(j);
                }
            }
        }

    }

    public List<Drama> getDramas() {
        // With no list yet, a new empty list is returned, so anything added to it is not kept.
        return dramas != null ? dramas : new ArrayList<Drama>();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Shows a list of FollowFan rows in a RecyclerView, with the type given at construction choosing
 * the row view and the zfstate written onto each item before binding. The rows live in one list
 * that stays null until the first setFans, addFans or insert. None of the mutators notify the
 * RecyclerView, so callers such as PlanListFragment call notifyDataSetChanged after each change.
 */
package com.velrolin.animate.ui.plan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velrolin.animate.storage.beans.FollowFan;
import com.velrolin.animate.ui.fan.FanRecyclerItem;
import com.velrolin.animate.ui.fan.FanRecyclerItem_;

import java.util.ArrayList;
import java.util.List;

public class PlanListAdapter
        extends RecyclerView.Adapter<PlanListAdapter.ViewHolder> {

    private Context context;
    private List<FollowFan> fans;
    private int type;

    public PlanListAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every row of one adapter uses the same view class, fixed by type.
        return type == PlanFragment.TYPE_FOLLOW ? new ViewHolder(FollowRecyclerItem_.newInstance(context))
                : new ViewHolder(FanRecyclerItem_.create(context));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FollowFan item = fans.get(position);
        // zfstate is overwritten at each bind: 2 for the follow type, 3 for the fan type, 1 for
        // any other type, whatever the item held before.
        if (type == PlanFragment.TYPE_FOLLOW) {
            FollowRecyclerItem recyclerItem = (FollowRecyclerItem) holder.itemView;
            item.zfstate = 2;
            recyclerItem.bind(item);
        } else {
            FanRecyclerItem recyclerItem = (FanRecyclerItem) holder.itemView;
            item.zfstate = 1;
            if (type == PlanFragment.TYPE_FAN) {
                // Since type never changes, every recycled view is again a fan row, so the hidden
                // button never needs restoring.
                recyclerItem.setButtonVisibility(View.GONE);
                item.zfstate = 3;
            }
            recyclerItem.bind(item);
        }
    }

    @Override
    public int getItemCount() {
        return fans == null ? 0 : fans.size();
    }

    public void setFans(List<FollowFan> fans) {
        // A copy is kept, so clearing the old rows empties neither a list the caller holds nor
        // the given one when it is the adapter's own.
        List<FollowFan> rows = new ArrayList<>(fans);
        clearFans();
        this.fans = rows;
    }

    public void addFans(List<FollowFan> fans) {
        if (this.fans == null) this.fans = new ArrayList<>();
        this.fans.addAll(fans);
        // Later repeats of a dramaid are dropped and the first is kept: rows [5, 7] plus [7, 9]
        // become [5, 7, 9].
        removeDuplicates();
    }

    public void insertFanAtTop(FollowFan data) {
        // Follow lists take no inserts here; the caller reloads them instead.
        if (type != PlanFragment.TYPE_FOLLOW /**非追番*/) {
            if (fans == null) this.fans = new ArrayList<>();
            this.fans.add(0, data);
        }
    }

    public void removeByDramaId(int dramaId) {
        if (fans != null) {
            for (FollowFan follow : fans) {
                if (follow.dramaid == dramaId) {
                    // The break is needed because removing inside the for-each would make the next
                    // iteration throw ConcurrentModificationException; only the first match is
                    // removed.
                    fans.remove(follow);
                    break;
                }
            }
        }
    }

    public void clearFans() {
        if (fans != null)
            fans.clear();
    }

    public boolean isEmpty() {
        return fans == null || fans.size() == 0;
    }

    public void removeDuplicates() {
        // fans must be non-null here. j walks down from the end, so a removal never shifts an
        // index still to be compared with i.
        for (int i = 0; i < fans.size(); i++) {
            for (int j = fans.size() - 1; j > i; j--) {
                if (fans.get(j).dramaid == fans.get(i).dramaid) {
                    fans.remove(j);
                }
            }
        }
    }

    public List<FollowFan> getFans() {
        // Returns the live list when set; otherwise a fresh empty list, so callers can iterate
        // without a null check, though adding to that list changes nothing.
        return fans != null ? fans : new ArrayList<FollowFan>();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}

/*
 * A RecyclerView adapter that shows a list of HotWord items, each in a CategoryRecyclerItem view;
 * callers set the list and then notify the adapter.
 */
package com.velrolin.animate.ui.category;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velrolin.animate.storage.beans.HotWord;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    private Context context;
    private List<HotWord> hotWords;

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * The view type is ignored, so every row is built by CategoryRecyclerItem_.create.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(CategoryRecyclerItem_.create(context));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        ((CategoryRecyclerItem) viewHolder.itemView).bind(hotWords.get(i));
    }

    /**
     * Stores the given list reference; the adapter is not notified here.
     */
    public void setHotWords(List<HotWord> hotWords) {
        this.hotWords = hotWords;
    }

    /**
     * Keeps at most limit entries as a subList view. For example, 10 words with limit 4 keep
     * indices 0 to 3, while 3 words with limit 4 keep all 3.
     */
    public void setHotWordsLimited(List<HotWord> hotWords, int limit) {
        if (hotWords.size() > limit) {
            this.hotWords = hotWords.subList(0, limit);
        } else {
            this.hotWords = hotWords;
        }
    }

    /**
     * Reports 0 before any list is set, so the grid starts empty.
     */
    @Override
    public int getItemCount() {
        return hotWords == null ? 0 : hotWords.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }

}

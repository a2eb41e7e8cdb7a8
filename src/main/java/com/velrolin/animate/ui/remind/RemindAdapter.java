package com.velrolin.animate.ui.remind;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.velrolin.animate.storage.beans.RemindFan;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Adapter for RemindFan rows. items can be null after setItems(null); otherwise it is the
 * adapter's own list.
 */
public class RemindAdapter extends RecyclerView.Adapter {

    Logger logger = Logger.getLogger(this.getClass().getSimpleName());


    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(RemindListItemView view) {
            super(view);
        }
    }



    private Context context;

    public RemindAdapter(Context context) {
        this.context = context;
    }

    public MyViewHolder createItemHolder(ViewGroup parent, int viewType){
        return new MyViewHolder(RemindListItemView_.create(context));
    }

    public void bindItem(MyViewHolder holder, int position){
        RemindFan item = items.get(position);
        // Null entries are not bound.
        if(item != null){
            ((RemindListItemView)holder.itemView).bind(item);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MyViewHolder) holder,position);
    }

    @Override
    public int getItemCount() {

        // items is null after setItems(null).
        if (items == null) {
            return 0;
        }
        return items.size();
    }


    private List<RemindFan> items = new ArrayList<RemindFan>();


    /**
     * Clears the current list, then keeps a copy of data, so later clearItems or addItems never
     * change the caller's list, and data given again from getItems keeps its rows.
     */
    public void setItems(List<RemindFan> data) {
        List<RemindFan> rows = data == null ? null : new ArrayList<RemindFan>(data);
        if (this.items != null) {
            this.items.clear();
        }
        this.items = rows;
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    public void addItems(List<RemindFan> data) {
        // Recreates the list if setItems left it null. data must not be null.
        if (items == null) {
            items = new ArrayList<RemindFan>();
        }
        items.addAll(data);
    }

    public List<RemindFan> getItems() {
        return items;
    }

}

/*
 * Wraps another RecyclerView adapter and adds an optional header row before its items and an
 * optional footer row after them. Each position is classified as header, inner or footer; inner
 * positions are shifted by the header count before being passed to the wrapped adapter. Header and
 * footer rows reuse the single stored views, with no binding. On a GridLayoutManager it installs a
 * span lookup so those rows fill a whole row.
 */
package com.velrolin.animate.ui.play;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class HeaderAndFooterWrapper extends android.support.v7.widget.RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * These type values must differ from every type the inner adapter returns; otherwise inner
     * rows would be routed to the header or footer view.
     */
    private static final int TYPE_HEADER = 9; //说明是带有Header的
    private static final int TYPE_FOOTER = 17;  //说明是带有Footer的

    private View headerView;
    private View footerView;

    private RecyclerView.Adapter innerAdapter;

    public HeaderAndFooterWrapper(RecyclerView.Adapter innerAdapter){
        this.innerAdapter = innerAdapter;
    }

    public void setHeaderView(View headerView){
        this.headerView = headerView;
    }

    public void setFooterView(View footerView){
        this.footerView = footerView;
    }

    private boolean isHeaderPosition(int position){ //这个方法中我们需要先判断是不是header 位置
        return position < getHeaderCount();
    }

    private boolean isFooterPosition(int position){ //这个方法中我们需要先判断是不是footer 位置
        // Example with a header, a footer and 3 inner items: the count is 5, position 0 is the
        // header, 1 to 3 map to inner 0 to 2, and position 4 is the footer since 4 >= 1 + 3.
        return position >= getHeaderCount() + getInnerItemCount();
    }

    private int getHeaderCount(){
        return headerView != null ? 1 : 0;
    }

    private int getFooterCount(){
        return footerView != null ? 1 : 0;
    }

    private int getInnerItemCount(){
        return innerAdapter != null ? innerAdapter.getItemCount() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Header is checked first, so with no inner items and both views set, position 0 is the
        // header and position 1 the footer.
        if (isHeaderPosition(position)) return TYPE_HEADER; //判断需要返回的布局
        else if (isFooterPosition(position)) return TYPE_FOOTER;
        else return innerAdapter.getItemViewType(position - getHeaderCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER){
            // Every header holder wraps the same view instance; there is no per-position binding.
            return new ViewHolder(headerView);
        }else if (viewType == TYPE_FOOTER){
            return new ViewHolder(footerView);
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are shown as stored and have no data to bind.
        if (isHeaderPosition(position)) return;
        if (isFooterPosition(position)) return;

        innerAdapter.onBindViewHolder(holder,position - getHeaderCount()); //因为有了header之后position的位置已经变了所以这里必须position-getHeaderCount(),防止数据越界
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getInnerItemCount() + getFooterCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The wrapped adapter still gets the attach callback it would get if used directly.
        innerAdapter.onAttachedToRecyclerView(recyclerView);
        //处理GridView Header Footer: Header 和 Footer 占满一整行
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) { //判断是否是GridLayoutManager
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager; //通过强制转型为GridLayoutManager
            // The existing lookup is kept so inner items keep their own span sizes.
            final GridLayoutManager.SpanSizeLookup originalSpanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
                        // Returning the full span count makes header and footer take a whole row.
                        return gridLayoutManager.getSpanCount();
                    }else{
                        if (originalSpanSizeLookup != null) {
                            return originalSpanSizeLookup.getSpanSize(position);
                        }else {
                            // One span per item is the grid's default when no lookup is set.
                            return 1;
                        }
                    }
                }
            });
            recyclerView.setLayoutManager(gridLayoutManager); //最后要重新布局

        }
    }



    /**
     * Plain holder for header and footer views; it adds nothing to the base holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

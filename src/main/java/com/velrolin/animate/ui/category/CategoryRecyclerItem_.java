/*
 * Builds the category list row: on its first onFinishInflate it inflates ap_category_list_item
 * into itself, then the registered notifier calls onViewChanged, which fills thumbnail and
 * tagView, wires the container click to onItemClick and finally runs init. The create factories
 * call onFinishInflate themselves, so views are bound before the instance is returned. The
 * inflated flag keeps a later framework call to onFinishInflate from adding the layout a second
 * time.
 */
package com.velrolin.animate.ui.category;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrolin.animate.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CategoryRecyclerItem_
    extends CategoryRecyclerItem
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so the layout is inflated and views are bound only once per
     * instance.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public CategoryRecyclerItem_(Context context) {
        super(context);
        setupNotifier();
    }

    public CategoryRecyclerItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupNotifier();
    }

    public static CategoryRecyclerItem create(Context context) {
        CategoryRecyclerItem_ instance = new CategoryRecyclerItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // Passing this as root attaches the inflated children directly to this view.
            inflate(getContext(), R.layout.ap_category_list_item, this);
            // Calls onViewChanged on this instance, since setupNotifier registered it with this
            // notifier.
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void setupNotifier() {
        // Swaps in this instance's notifier so the static registration lands in it, then restores
        // the previous one so other views under construction keep their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CategoryRecyclerItem createWithAttributes(Context context, AttributeSet attrs) {
        CategoryRecyclerItem_ instance = new CategoryRecyclerItem_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        thumbnail = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.ivCategory));
        tagView = ((TextView) hasViews.internalFindViewById(R.id.tvCategory));
        {
            View view = hasViews.internalFindViewById(R.id.llCategoryContainer);
            // If the layout has no such container, no click handler is set and clicks do nothing.
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CategoryRecyclerItem_.this.onItemClick();
                    }

                }
                );
            }
        }
        // Runs only after all fields above are assigned, so init can use them.
        init();
    }

}

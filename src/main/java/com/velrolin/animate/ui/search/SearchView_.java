/*
 * Generated subclass of SearchView. On its first onFinishInflate it inflates the search layout
 * into itself, then binds input and the back and search click handlers, then runs initViews. The
 * constructors register it with its own notifier. The build methods call onFinishInflate directly,
 * so a view created in code gets its children without inflation from XML.
 */
package com.velrolin.animate.ui.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velrolin.animate.R;
import com.velrolin.animate.ui.base.widget.ClearableEditText;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchView_
        extends SearchView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards onFinishInflate so the layout is inflated and bound only once, even if the method is
     * called again after build.
     */
    private boolean viewsBound = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public SearchView_(Context context) {
        super(context);
        initNotifier();
    }

    public SearchView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNotifier();
    }

    public static SearchView build(Context context) {
        SearchView_ instance = new SearchView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static SearchView build(Context context, AttributeSet attrs) {
        SearchView_ instance = new SearchView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!viewsBound) {
            viewsBound = true;
            inflate(getContext(), R.layout.ap_actionbar_search_view, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initNotifier() {
        // Swaps in this view's notifier so the listener registration lands on it, then restores
        // the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // input is read without a null check, because initViews below uses it right away.
        input = (ClearableEditText) hasViews.internalFindViewById(R.id.etSearch);
        View innerView_ivBack = hasViews.internalFindViewById(R.id.ivBack);
        // A missing back or search view is simply left without a click handler.
        if (innerView_ivBack != null) {
            innerView_ivBack.setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackClick();
                        }
                    }
            );
        }
        View innerView_ivSearch = hasViews.internalFindViewById(R.id.ivSearch);
        if (innerView_ivSearch != null) {
            innerView_ivSearch.setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onSearchClick();
                        }
                    }
            );
        }
        initViews();
    }
}

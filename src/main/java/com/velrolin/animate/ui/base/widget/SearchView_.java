/*
 * A concrete SearchView that inflates the search layout into itself and wires up its children.
 * Construction registers the instance with its own view-changed notifier. onFinishInflate inflates
 * once and fires that notifier, which makes onViewChanged look up the query field and buttons,
 * attach click handlers and run initListeners. Code that creates the view directly uses build or
 * buildWithAttrs, which call onFinishInflate themselves.
 */
package com.velrolin.animate.ui.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velrolin.animate.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchView_ extends SearchView
        implements HasViews, OnViewChangedListener {

    /**
     * Ensures that repeated onFinishInflate calls add the layout and fire the notifier only once.
     */
    private boolean viewInflated = false;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public SearchView_(Context context) {
        super(context);
        registerViewChangedListener();
    }

    public SearchView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerViewChangedListener();
    }

    public static SearchView build(Context context) {
        SearchView_ instance = new SearchView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!viewInflated) {
            viewInflated = true;
            inflate(getContext(), R.layout.ap_actionbar_search_view, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();

    }

    /**
     * Temporarily installs this instance's notifier as the current one, so
     * registerOnViewChangedListener records the view there. It then restores the previous notifier
     * so other components keep theirs.
     */
    private void registerViewChangedListener() {
        OnViewChangedNotifier oldViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(oldViewChangedNotifier);
    }

    public static SearchView buildWithAttrs(Context context, AttributeSet attrs) {
        SearchView_ instance = new SearchView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Binds etSearch into queryEditText before initListeners, which depends on it. If the back or
     * search button is missing, it simply gets no click handler.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        queryEditText = ((ClearableEditText) hasViews.internalFindViewById(R.id.etSearch));
        View ivBack = hasViews.internalFindViewById(R.id.ivBack);
        if (ivBack != null) {
            ivBack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchView_.this.onBackClick();
                }
            });
        }
        View ivSearch = hasViews.internalFindViewById(R.id.ivSearch);
        if (ivSearch != null) {
            ivSearch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchView_.this.onSearchClick();
                }
            });
        }
        initListeners();
    }
}

/*
 * Connects the search activity to the Android lifecycle and builds intents that open it. onCreate
 * registers this activity with its own view notifier, then sets prefs and app and reads the query
 * word from the intent extras. It then runs the superclass onCreate, which builds the object
 * graph, and only then sets the content view. Each setContentView variant fires the notifier, so
 * onViewChanged finds the search view and calls initViews. This order ensures the query word and
 * the graph exist before initViews runs and before any row injects itself. IntentBuilder_ stores
 * the query word under QUERY_WORD_EXTRA and starts the activity from a context, a framework
 * fragment or a support fragment.
 */
package com.velrolin.animate.ui.search;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.velrolin.animate.MyApplication_;
import com.velrolin.animate.R;
import com.velrolin.animate.pref.CommonPrefs_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchResultActivity_ extends SearchResultActivity implements HasViews, OnViewChangedListener {
    /**
     * Key shared by setQueryWord and injectExtras; both must use it for the query to arrive.
     */
    public static final String QUERY_WORD_EXTRA = "mQueryWord";

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swapped notifier stays current through init_ and the superclass onCreate, so
        // registration goes to this activity's notifier. The previous notifier is restored before
        // the content view is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set last so the graph already exists when initViews runs from the notifier.
        setContentView(R.layout.ap_search_result_activity);
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new CommonPrefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MyApplication_.getInstance();
        injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so the views are bound whichever one is used.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    public static SearchResultActivity_.IntentBuilder_ intent(Context context) {
        return new SearchResultActivity_.IntentBuilder_(context);
    }

    public static SearchResultActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SearchResultActivity_.IntentBuilder_(fragment);
    }

    public static SearchResultActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SearchResultActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only below API level 5 is the back key mapped to onBackPressed by hand. The key event
        // still goes on to the superclass either way.
        if (Build.VERSION.SDK_INT < 5
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        searchView = (SearchView_) hasViews.internalFindViewById(R.id.svSearchView);
        // initViews runs right after the search view is found, since it uses that view
        // immediately.
        initViews();
    }

    private void injectExtras() {
        Bundle extras_ = getIntent().getExtras();
        // A missing bundle or key leaves queryWord unchanged.
        if (extras_ != null) {
            if (extras_.containsKey(QUERY_WORD_EXTRA)) {
                queryWord = extras_.getString(QUERY_WORD_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the query word from a new intent. The views and the fragment are not refreshed
        // here.
        super.setIntent(newIntent);
        injectExtras();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<SearchResultActivity_.IntentBuilder_> {
        private Fragment           fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, SearchResultActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SearchResultActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SearchResultActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launcher is chosen in this order: support fragment, framework fragment, Activity
            // context, any other context. The last has no activity to return a result to, so
            // requestCode is not used there. The framework-fragment and plain-context paths pass
            // options only on API 16 and up.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(intent, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public SearchResultActivity_.IntentBuilder_ setQueryWord(String queryWord) {
            // Stores the word as a string extra under QUERY_WORD_EXTRA and returns the builder for
            // chaining.
            return super.extra(QUERY_WORD_EXTRA, queryWord);
        }
    }
}

/*
 * Subclass of CategoryDetailActivity that fills the activity's fields before the base onCreate
 * runs and binds its views after the layout is set. init_ creates the preferences, takes the
 * application instance and reads the category tag and id from the launching intent. Afterwards,
 * onViewChanged looks up the search view and calls initViews. The notifier swap in onCreate makes
 * this activity's own notifier current while init_ registers the listener, then restores the
 * previous one. IntentBuilder_ builds the launch intent, writing the tag and id under the extra
 * keys that injectExtras reads back.
 */
package com.velrolin.animate.ui.category;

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
import com.velrolin.animate.ui.base.widget.SearchView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CategoryDetailActivity_
    extends CategoryDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by the IntentBuilder_ setters and injectExtras. Change both
     * together or the extras are silently ignored.
     */
    public static final String EXTRA_CATEGORY_ID_EXTRA = "extraCategoryId";
    public static final String EXTRA_CATEGORY_TAG_EXTRA = "extraCategoryTag";
    /**
     * init_ registers this activity while this notifier is the current one, so every
     * notifyViewChanged on it reaches onViewChanged.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static register call in init_ attaches to whichever notifier is current. The swap
        // makes that this instance's notifier, and the restore afterwards keeps later listeners
        // off it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // Runs before super.onCreate, so prefs, application, query and categoryId are already set
        // when the base onCreate reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate. The setContentView override then fires
        // onViewChanged, which binds searchView and calls initViews.
        setContentView(R.layout.ap_category_detail_activity);
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new CommonPrefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = MyApplication_.getInstance();
        injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change re-runs the view lookup and initViews against the new view tree.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The three factories differ only in which caller later starts the activity. Results go back
     * to that caller.
     */
    public static CategoryDetailActivity_.IntentBuilder_ intent(Context context) {
        return new CategoryDetailActivity_.IntentBuilder_(context);
    }

    public static CategoryDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CategoryDetailActivity_.IntentBuilder_(fragment);
    }

    public static CategoryDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CategoryDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only on API levels below 5 is back handled here, and only for a first, non-repeated
        // press. The key is still passed on to super afterwards.
        if ((Build.VERSION.SDK_INT < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups made from onViewChanged search the activity's window.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Bound before initViews, so initViews can use it.
        searchView = ((SearchView) hasViews.internalFindViewById(R.id.svSearchView));
        initViews();
    }

    private void injectExtras() {
        // With no extras, query and categoryId keep their earlier values. Each key is read only
        // when present, so a missing key leaves its field untouched.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(EXTRA_CATEGORY_TAG_EXTRA)) {
                query = extras_.getString(EXTRA_CATEGORY_TAG_EXTRA);
            }
            if (extras_.containsKey(EXTRA_CATEGORY_ID_EXTRA)) {
                categoryId = extras_.getInt(EXTRA_CATEGORY_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so a replaced intent also updates query and categoryId.
        injectExtras();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CategoryDetailActivity_.IntentBuilder_>
    {

        /**
         * At most one of the two fragment fields is set, chosen by the constructor used.
         * startForResult uses it to decide who launches.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, CategoryDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), CategoryDetailActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CategoryDetailActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launcher is chosen in this order: support fragment, platform fragment, Activity
            // context, then any other context. A non-Activity context is started with
            // startActivity, so the request code is dropped and no result comes back. A platform
            // fragment below Jelly Bean starts without lastOptions.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public CategoryDetailActivity_.IntentBuilder_ setCategoryTag(String categoryTag) {
            // The tag goes under the key that injectExtras reads into query, not into a field
            // named after the tag.
            return super.extra(EXTRA_CATEGORY_TAG_EXTRA, categoryTag);
        }

        public CategoryDetailActivity_.IntentBuilder_ setCategoryId(int categoryId) {
            return super.extra(EXTRA_CATEGORY_ID_EXTRA, categoryId);
        }

    }

}

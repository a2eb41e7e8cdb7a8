/*
 * Subclass of CategoryDetailFragment that adds view binding, argument loading and thread
 * switching. onCreate sets app and reads categoryId and tag from the arguments before the base
 * onCreate, which needs app to build its object graph. After onViewCreated, onViewChanged looks up
 * the list, sort group and refresh layout inside the content view and calls initViews. Both load
 * methods are queued on BackgroundExecutor in the serial "category", and onDramasLoaded is posted
 * to the main looper. This keeps requests off the UI thread and list updates on it.
 * FragmentBuilder_ writes id and tag under the keys loadArguments reads.
 */
package com.velrolin.animate.ui.category;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.velrolin.animate.MyApplication_;
import com.velrolin.animate.R;
import com.velrolin.animate.storage.beans.DramasResult;
import com.cydario.rfview.AnimRFRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CategoryDetailFragment_
    extends CategoryDetailFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Shared by FragmentBuilder_ and loadArguments. They differ from the activity's extra keys.
     */
    public final static String M_CATEGORY_TAG_ARG = "mCategoryTag";
    public final static String M_CATEGORY_ID_ARG = "mCategoryId";
    private View contentView_;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted results always run on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // Runs before super.onCreate, whose graph injection reads app.
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The view is null before onCreateView and after onDestroyView, so every lookup then
        // returns null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the view built by super, which all view lookups search.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared so lookups after teardown return null instead of views from the old tree.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadArguments();
        app = MyApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound here, once the view exists, and this also starts initViews.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static CategoryDetailFragment_.FragmentBuilder_ builder() {
        return new CategoryDetailFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        fanList = ((AnimRFRecyclerView) hasViews.internalFindViewById(R.id.rvFanList));
        sortGroup = ((RadioGroup) hasViews.internalFindViewById(R.id.rgSortContainer));
        refreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeRefreshContainer));
        initViews();
    }

    private void loadArguments() {
        Bundle args_ = getArguments();
        // Missing arguments or keys leave categoryId at 0 and tag null.
        if (args_!= null) {
            if (args_.containsKey(M_CATEGORY_ID_ARG)) {
                categoryId = args_.getInt(M_CATEGORY_ID_ARG);
            }
            if (args_.containsKey(M_CATEGORY_TAG_ARG)) {
                tag = args_.getString(M_CATEGORY_TAG_ARG);
            }
        }
    }

    @Override
    public void onDramasLoaded(final DramasResult result, final boolean isRefresh) {
        // Even a call from the UI thread is deferred. The base method runs later, when the main
        // looper reaches the posted task.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CategoryDetailFragment_.super.onDramasLoaded(result, isRefresh);
            }

        });
    }

    @Override
    public void loadCategoryDramas(final boolean isRefresh) {
        // The call returns at once. The base method runs on the background executor, in the
        // "category" serial with loadSearchDramas: each load waits for the one before it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "category") {


            @Override
            public void execute() {
                try {
                    CategoryDetailFragment_.super.loadCategoryDramas(isRefresh);
                } catch (Throwable e) {
                    // Any Throwable that escapes the base method is handed to the thread's default
                    // uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void loadSearchDramas(final boolean isRefresh) {
        // Shares the "category" serial with category loads, so search and category loads never
        // overlap while they update page and loadMode.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "category") {


            @Override
            public void execute() {
                try {
                    CategoryDetailFragment_.super.loadSearchDramas(isRefresh);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder
    {


        public CategoryDetailFragment build() {
            // Returns the subclass, so the binding and threading overrides apply to the built
            // fragment.
            CategoryDetailFragment_ fragment_ = new CategoryDetailFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public CategoryDetailFragment_.FragmentBuilder_ setCategoryId(int categoryId) {
            // args is the bundle kept by FragmentBuilder and set on the fragment in build.
            args.putInt(M_CATEGORY_ID_ARG, categoryId);
            return this;
        }

        public CategoryDetailFragment_.FragmentBuilder_ setCategoryTag(String categoryTag) {
            args.putString(M_CATEGORY_TAG_ARG, categoryTag);
            return this;
        }
    }

}

/*
 * AndroidAnnotations subclass of FanFragment that carries out what its annotations ask for.
 * onCreate creates the CommonPrefs_ and registers this fragment for view callbacks; onCreateView
 * keeps the root view, and onViewCreated fires onViewChanged, which looks up the @ViewById views,
 * attaches the @Click listeners and then calls initViews. fetchSeason is moved onto
 * BackgroundExecutor, and builder() returns a FragmentBuilder_ that creates this class with the
 * collected arguments.
 */
package com.velrolin.animate.ui.fan;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolin.animate.R;
import com.velrolin.animate.pref.CommonPrefs_;
import com.velrolin.animate.ui.base.viewpaper.PagerSlidingTabStrip;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FanFragment_
    extends FanFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this fragment's own during onCreate, so the
        // registerOnViewChangedListener call in initPrefs lands on onViewChangedNotifier_; the
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Prefs are created before super.onCreate, so they exist before injection and before
        // initViews.
        initPrefs(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // contentView_ is null before onCreateView and after onDestroyView, so lookups at those
        // times return null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropped so that lookups made after the view is gone return null instead of views from
        // the old tree.
        contentView_ = null;
        super.onDestroyView();
    }

    private void initPrefs(Bundle savedInstanceState) {
        this.prefs = new CommonPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass has handled the view, so onViewChanged, and through it
        // initViews, sees the full hierarchy.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Builder entry point.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPagerFan));
        tabStrip = ((PagerSlidingTabStrip) hasViews.internalFindViewById(R.id.tabStripFan));
        seasonText = ((TextView) hasViews.internalFindViewById(R.id.tvFanSeason));
        sortLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.llFanSort));
        searchLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.llFanSearch));
        {
            // Each listener is attached only if its view exists in the inflated layout.
            if (seasonText != null) {
                seasonText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showSeasonPopup();
                    }
                });
            }
        }
        {
            if (searchLayout != null) {
                searchLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openSearch();
                    }
                });
            }
        }
        {
            if (sortLayout != null) {
                sortLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showSortPopup();
                    }
                });
            }
        }
        // Called last, after every @ViewById field and click listener is in place, because
        // initViews uses seasonText, viewPager and tabStrip.
        initViews();
    }

    @Override
    public void fetchSeason() {
        // Empty id, zero delay and empty serial: the task runs on BackgroundExecutor's pool
        // without waiting behind tasks of the same serial.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    FanFragment_.super.fetchSeason();
                } catch (Throwable e) {
                    // Any throwable is passed to the default uncaught exception handler instead of
                    // being swallowed by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FanFragment>
    {


        @Override
        public FanFragment build() {
            FanFragment_ fragment = new FanFragment_();
            // args holds whatever arguments the builder collected before build is called.
            fragment.setArguments(args);
            return fragment;
        }

    }

}

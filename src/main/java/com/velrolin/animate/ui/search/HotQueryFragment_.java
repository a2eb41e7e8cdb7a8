/*
 * Adds generated wiring to HotQueryFragment: fields set before onCreate, view binding, and
 * threading for the hot word calls. onCreate fills prefs and app and registers for view changes
 * before the parent's onCreate runs. The root view is kept from onCreateView. onViewCreated then
 * fires the notifier, whose onViewChanged binds the views and the click handler and calls
 * afterViews. fetchHotWords runs on the background executor, and showHotWords is posted to the
 * main thread.
 */
package com.velrolin.animate.ui.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrolin.animate.MyApplication_;
import com.velrolin.animate.R;
import com.velrolin.animate.pref.CommonPrefs_;
import com.velrolin.animate.storage.beans.HotWordResult;

import me.gujun.android.taggroup.TagGroup;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HotQueryFragment_
    extends HotQueryFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier stays swapped in for the whole of onCreate, so the registration
        // in initFields attaches to it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        // initFields runs first because the parent's onCreate reads app to build its graph.
        initFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Views are looked up in the kept root view, so every lookup returns null before
        // onCreateView and after onDestroyView.
        if (contentView == null) {
            return null;
        }
        return contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Dropping the root view here keeps later lookups from reaching a destroyed view.
        contentView = null;
        super.onDestroyView();
    }

    private void initFields(Bundle savedInstanceState) {
        prefs = new CommonPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MyApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        notifier.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        historyTag = ((TagGroup) hasViews.internalFindViewById(R.id.historyTag));
        hotTag = ((TagGroup) hasViews.internalFindViewById(R.id.hotTag));
        hotContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.llHotContainer));
        clearHistoryView = ((TextView) hasViews.internalFindViewById(R.id.tvClearHistory));
        historyContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.llHistoryContainer));
        // The clear link is optional, so its click handler is attached only when the view exists.
        if (clearHistoryView != null) {
            clearHistoryView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    HotQueryFragment_.this.clearHistory();
                }
            }
            );
        }
        // afterViews is called only after every view field is set.
        afterViews();
    }

    @Override
    public void showHotWords(final HotWordResult result) {
        handler.post(new Runnable() {
            public void run() {
                HotQueryFragment_.super.showHotWords(result);
            }
        }
        );
    }

    @Override
    public void fetchHotWords() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    HotQueryFragment_.super.fetchHotWords();
                } catch (Throwable e) {
                    // Errors from the fetch go to the default uncaught handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder
    {


        /**
         * Builds the generated subclass rather than HotQueryFragment itself, so the wiring above
         * is present, and passes on the collected arguments.
         */
        public HotQueryFragment build() {
            HotQueryFragment_ fragment_ = new HotQueryFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}

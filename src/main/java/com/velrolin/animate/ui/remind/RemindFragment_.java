/*
 * Subclass used at run time for RemindFragment. It creates the prefs, keeps the inflated root view
 * for view lookups, and binds refreshLayout and listView by id once the view is created. It also
 * gives the annotated methods their threads: loadReminds runs on the background executor,
 * showResult is posted to the main thread, and finishActivity is posted with a 500 ms delay.
 * FragmentBuilder_ is how RemindActivity creates it.
 */
package com.velrolin.animate.ui.remind;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrolin.animate.R;
import com.velrolin.animate.pref.CommonPrefs_;
import com.velrolin.animate.storage.beans.RemindResult;
import com.cydario.rfview.AnimRFRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RemindFragment_
    extends RemindFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView_;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered during this onCreate attach to this fragment's notifier; the
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        initPrefs(savedInstanceState) ;
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so views can be found only
        // while the view exists.
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        rootView_ = null;
        super.onDestroyView();
    }

    private void initPrefs(Bundle savedInstanceState) {
        prefs = new CommonPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and calls initViews. This happens on
        // every view creation, so each new view gets a new adapter and a new load.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static RemindFragment_.FragmentBuilder_ builder() {
        return new RemindFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing srlView or rvList in the content layout leaves the matching field null.
        refreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.srlView));
        listView = ((AnimRFRecyclerView) hasViews.internalFindViewById(R.id.rvList));
        initViews();
    }

    @Override
    void finishActivity() {
        handler_.postDelayed(new Runnable() {


            public void run() {
                RemindFragment_.super.finishActivity();
            }

        }
                , 500);
    }

    @Override
    void showResult(final RemindResult result) {
        // Whatever thread calls showResult, the body runs on the main looper's handler.
        handler_.post(new Runnable() {


            public void run() {
                RemindFragment_.super.showResult(result);
            }

        });
    }

    @Override
    void loadReminds() {
        // An empty id and serial count as none, so overlapping refreshes run in parallel and each
        // one ends in its own showResult.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    RemindFragment_.super.loadReminds();
                } catch (Throwable e) {
                    // loadReminds catches Exception, so only other throwables reach the thread's
                    // default uncaught handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder
    {


        @Override
        public RemindFragment build() {
            RemindFragment_ fragment_ = new RemindFragment_();
            // Arguments gathered by the builder are attached as fragment arguments, which the
            // platform keeps across recreation.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}

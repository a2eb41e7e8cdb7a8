/*
 * Builds the row's views and moves its threaded work onto the right threads. The constructors
 * register this instance with its own view notifier. onFinishInflate, called by the view system or
 * by build, inflates the row layout once and fires the notifier. The notifier then calls
 * onViewChanged, which looks up each view by id, attaches the two click listeners and finally runs
 * init. requestFollow runs on a background executor and handleFollowResult on a main-thread
 * handler, so the network call stays off the UI thread and the view updates stay on it.
 */
package com.velrolin.animate.ui.search;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrolin.animate.MyApplication_;
import com.velrolin.animate.R;
import com.velrolin.animate.storage.beans.BaseResult;
import com.velrolin.animate.storage.beans.Drama;
import com.velrolin.animate.ui.base.widget.TextProgressBar;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchRecyclerItem_
        extends SearchRecyclerItem
        implements HasViews, OnViewChangedListener {
    /**
     * Guards onFinishInflate so the layout is inflated only once, even if both build and the
     * framework call it.
     */
    private boolean                      initialized   = false;
    private final OnViewChangedNotifier viewNotifier  = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted runnables run on the UI thread no matter which thread
     * posts them.
     */
    private       Handler                handler_      = new Handler(Looper.getMainLooper());

    public SearchRecyclerItem_(Context context) {
        super(context);
        initComponent();
    }

    public SearchRecyclerItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initComponent();
    }

    /**
     * An instance created in code is never inflated from XML, so build calls onFinishInflate
     * itself. Without that call no views would be found and init would not run.
     */
    public static SearchRecyclerItem build(Context context) {
        SearchRecyclerItem_ instance = new SearchRecyclerItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            // Inflating into this LinearLayout adds the row layout as its children before the
            // notifier looks up views.
            inflate(getContext(), R.layout.ap_fan_list_item, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initComponent() {
        // The static notifier is swapped only while registering. This item's listener therefore
        // lands in its own notifier, and the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MyApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SearchRecyclerItem build(Context context, AttributeSet attrs) {
        SearchRecyclerItem_ instance = new SearchRecyclerItem_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is taken from the inflated layout by id. An id missing from the layout leaves
        // its field null.
        titleView = (TextView) hasViews.internalFindViewById(R.id.tvFanTitle);
        followButton = (Button) hasViews.internalFindViewById(R.id.btnFanFollow);
        tagContainer = (LinearLayout) hasViews.internalFindViewById(R.id.llFanTagContainer);
        obliqueLineView = (TextView) hasViews.internalFindViewById(R.id.tvObliqueLine);
        followIconView = (ImageView) hasViews.internalFindViewById(R.id.ivFanFollow);
        scoreLevelView = (TextView) hasViews.internalFindViewById(R.id.tvFanScoreText);
        scoreView = (TextView) hasViews.internalFindViewById(R.id.tvFanScore);
        coverView = (SimpleDraweeView) hasViews.internalFindViewById(R.id.ivFanCover);
        followCountView = (TextView) hasViews.internalFindViewById(R.id.tvFanNum);
        progressBar = (TextProgressBar) hasViews.internalFindViewById(R.id.pbFanProgress);
        // The follow listener is attached only if the button exists in the layout.
        if (followButton != null) {
            followButton.setOnClickListener(new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View view) {
                                                         SearchRecyclerItem_.this.onFollowClick();
                                                     }
                                                 }
            );
        }
        // A tap anywhere on the row root opens the detail screen; the follow button has its own
        // listener.
        View view_rootView = hasViews.internalFindViewById(R.id.rootFanView);
        if (view_rootView != null) {
            view_rootView.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View view) {
                                                     SearchRecyclerItem_.this.openDetail();
                                                 }
                                             }
            );
        }
        // init runs last, after every view field is set, because it injects the helpers that
        // bindDrama needs.
        init();
    }

    @Override
    public void handleFollowResult(final BaseResult baseResult, final int zfstate, final Drama drama) {
        // Posting moves result handling onto the UI thread, even though requestFollow calls it
        // from a background thread.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                SearchRecyclerItem_.super.handleFollowResult(baseResult, zfstate, drama);
            }
        });

    }

    @Override
    public void requestFollow(final int zfstate) {
        // The network call runs off the UI thread. Any throwable is handed to the default
        // uncaught-exception handler rather than staying inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    SearchRecyclerItem_.super.requestFollow(zfstate);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }
}

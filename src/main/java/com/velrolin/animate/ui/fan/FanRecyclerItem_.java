/*
 * Turns FanRecyclerItem into a list row that inflates itself. It inflates the ap_fan_list_item
 * layout into itself, copies its child views into the parent's fields, attaches click handlers,
 * and then lets the parent finish setup through initViews. Construction registers this instance
 * with its own OnViewChangedNotifier, so the notifyViewChanged call in onFinishInflate is what
 * triggers onViewChanged. followDrama is pushed onto a background executor while onFollowResult is
 * posted back to the main thread, so the parent's request work and its view updates run on
 * separate threads.
 */
package com.velrolin.animate.ui.fan;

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

public final class FanRecyclerItem_
    extends FanRecyclerItem
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating twice: create() calls onFinishInflate directly, and a second call,
     * such as one from layout inflation, must not add the layout again.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so results delivered from any thread reach the views on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public FanRecyclerItem_(Context context) {
        super(context);
        init();
    }

    public FanRecyclerItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public static FanRecyclerItem create(Context context) {
        FanRecyclerItem_ instance = new FanRecyclerItem_(context);
        // A view built in code never gets onFinishInflate from the framework, so it is called here
        // to inflate and bind before the row is handed out.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.ap_fan_list_item, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // Swaps in this instance's notifier so the registration below lands on it rather than on
        // whichever notifier is current, then restores the previous one so an enclosing view's
        // setup is not disturbed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set before inflation, so app is already available when onViewChanged calls initViews.
        app = MyApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static FanRecyclerItem createWithAttributes(Context context, AttributeSet attrs) {
        FanRecyclerItem_ instance = new FanRecyclerItem_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the layout lacks that id, and the casts assume the layout's
        // widget types match.
        coverImage = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.ivFanCover));
        followButton = ((Button) hasViews.internalFindViewById(R.id.btnFanFollow));
        scoreLabel = ((TextView) hasViews.internalFindViewById(R.id.tvObliqueLine));
        levelView = ((TextView) hasViews.internalFindViewById(R.id.tvFanScoreText));
        scoreView = ((TextView) hasViews.internalFindViewById(R.id.tvFanScore));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tvFanTitle));
        followCountView = ((TextView) hasViews.internalFindViewById(R.id.tvFanNum));
        followIcon = ((ImageView) hasViews.internalFindViewById(R.id.ivFanFollow));
        progressBar = ((TextProgressBar) hasViews.internalFindViewById(R.id.pbFanProgress));
        tagContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.llFanTagContainer));
        {
            View view = hasViews.internalFindViewById(R.id.rootFanView);
            // Listeners are attached only when the view exists, so a layout without rootFanView
            // simply has no detail click.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onDetailClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btnFanFollow);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FanRecyclerItem_.this.onFollowClick();
                    }

                }
                );
            }
        }
        // Runs last so the parent's setup sees every bound field and listener.
        initViews();
    }

    @Override
    public void onFollowResult(final BaseResult result, final int followState, final Drama drama) {
        // The result may arrive from the background follow request, so posting keeps the parent's
        // view changes on the main thread.
        handler.post(new Runnable() {


            @Override
            public void run() {
                FanRecyclerItem_.super.onFollowResult(result, followState, drama);
            }

        }
        );
    }

    @Override
    public void followDrama(final int followState) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    // Runs the parent's follow request off the UI thread. Any Throwable is handed
                    // to the default uncaught-exception handler instead of being lost inside the
                    // executor.
                    FanRecyclerItem_.super.followDrama(followState);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}

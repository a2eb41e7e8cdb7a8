/*
 * Builds the VideoRecyclerItem cell by inflating its own layout, binding the two child views and
 * the click listener, and then running initActivity. It also reroutes getVideoUrl onto a
 * background task and handleVideoUrlResult onto the main looper. Construct instances through
 * build, because that call triggers inflation.
 */
package com.velrolin.animate.ui.play;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolin.animate.R;
import com.velrolin.animate.storage.beans.DramaEpisode;
import com.velrolin.animate.storage.beans.VideoUrlResult;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoRecyclerItem_ extends VideoRecyclerItem
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating twice when onFinishInflate is called both by build and by the
     * framework.
     */
    private boolean viewsInflated;
    private final OnViewChangedNotifier viewChangedNotifier;
    private Handler uiHandler;

    public VideoRecyclerItem_(Context context)
    {
        super(context);
        viewsInflated = false;
        viewChangedNotifier = new OnViewChangedNotifier();
        uiHandler = new Handler(Looper.getMainLooper());
        // The static notifier is swapped only around registration, so this view listens on its own
        // notifier alone.
        registerViewChangedListener();
    }
    public VideoRecyclerItem_(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        viewsInflated = false;
        viewChangedNotifier = new OnViewChangedNotifier();
        uiHandler = new Handler(Looper.getMainLooper());
        registerViewChangedListener();
    }

    public static VideoRecyclerItem build(Context context)
    {
        VideoRecyclerItem_ instance = new VideoRecyclerItem_(context);
        // The constructor alone does not inflate the layout. This call does, and it binds the
        // views.
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate()
    {
        if(!viewsInflated)
        {
            viewsInflated = true;
            inflate(getContext(), R.layout.ap_video_list_item, this);
            // Fires onViewChanged once the layout children exist.
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void registerViewChangedListener()
    {

        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static VideoRecyclerItem build(Context context, AttributeSet attrs)
    {
        VideoRecyclerItem_ instance = new VideoRecyclerItem_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public <T extends View> T internalFindViewById(int id)
    {
        return findViewById(id);
    }

    public void onViewChanged(HasViews hasViews)
    {
        episodeText = (TextView)hasViews.internalFindViewById(R.id.tvFanEpisode);
        episodeLayout = (LinearLayout)hasViews.internalFindViewById(R.id.llFanEpisode);
        // The click listener is attached only if the layout contains the episode text view.
        if(episodeText != null)
            episodeText.setOnClickListener(new android.view.View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    onItemClick();
                }
            });
        // initActivity runs after the views are bound, so injection and the activity reference are
        // in place before any bind call.
        initActivity();
    }

    public void handleVideoUrlResult(final VideoUrlResult result, final DramaEpisode episode)
    {
        // The work is posted rather than run inline, so it runs on a later main-thread turn even
        // when called from the main thread.
        uiHandler.post(new Runnable(){
            @Override
            public void run() {
                VideoRecyclerItem_.super.handleVideoUrlResult(result, episode);
            }
        });
    }

    public void getVideoUrl(final DramaEpisode episode, final int position)
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, ""){
            @Override
            public void execute() {
                try {
                    // The parent's request runs on the background task. Its call to
                    // handleVideoUrlResult dispatches to the override above, which moves the
                    // result to the main thread.
                    VideoRecyclerItem_.super.getVideoUrl(episode, position);
                } catch (Throwable throwable) {
                    // Errors thrown by the request are passed to the default uncaught-exception
                    // handler instead of being silently dropped.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }



}

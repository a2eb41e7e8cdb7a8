/*
 * Builds the video header: on its first onFinishInflate it inflates ap_video_header_view into
 * itself, and the registered notifier then calls onViewChanged, which assigns lastEpisodeView. The
 * create factories call onFinishInflate directly, so the returned view is ready for
 * setLastEpisode. The inflated flag stops a second framework call from inflating the layout again.
 */
package com.velrolin.animate.ui.play;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velrolin.animate.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoHeaderView_
    extends VideoHeaderView
    implements HasViews, OnViewChangedListener
{

    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public VideoHeaderView_(Context context) {
        super(context);
        setupNotifier();
    }

    public VideoHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupNotifier();
    }

    public static VideoHeaderView create(Context context) {
        VideoHeaderView_ instance = new VideoHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Runs once per instance, whether onFinishInflate is first called by a factory or by the
        // framework.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.ap_video_header_view, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void setupNotifier() {
        // Registration goes into this instance's notifier, and the previous global notifier is
        // restored afterwards so other views keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static VideoHeaderView createWithAttributes(Context context, AttributeSet attrs) {
        VideoHeaderView_ instance = new VideoHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The field is filled from the view with id tvFanLastEpisode; if the layout lacks it, the
        // field stays null.
        lastEpisodeView = ((TextView) hasViews.internalFindViewById(R.id.tvFanLastEpisode));
    }

}

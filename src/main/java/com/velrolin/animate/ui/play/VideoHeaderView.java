/*
 * Header for the video screen whose layout and lastEpisodeView binding come from the generated
 * VideoHeaderView_. setLastEpisode needs lastEpisodeView to be set, so it only works on instances
 * built through that subclass after inflation.
 */
package com.velrolin.animate.ui.play;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolin.animate.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.ap_video_header_view)
public class VideoHeaderView extends LinearLayout {
    @ViewById
    TextView lastEpisodeView;

    public VideoHeaderView(Context context) {
        super(context);
    }

    public VideoHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLastEpisode(String lastEpisode) {
        // Fails if called before the views are bound, because lastEpisodeView is still null.
        this.lastEpisodeView.setText(lastEpisode);
    }
}

/*
 * Shows one FollowFan as a row in the follow list: cover, title, watched count, episode progress,
 * score and rating level. A tip icon appears while episodes are unwatched. View lookup and init
 * run before bind. bind stores the item so that a click on the row can open its detail screen.
 */
package com.velrolin.animate.ui.plan;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrolin.animate.R;
import com.velrolin.animate.base.StringHelper;
import com.velrolin.animate.storage.beans.FollowFan;
import com.velrolin.animate.ui.base.widget.TextProgressBar;
import com.velrolin.animate.ui.detail.FanDetailActivity_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.ap_follow_list_item)
public class FollowRecyclerItem extends LinearLayout {

    @ViewById
    View rootView;
    @ViewById
    SimpleDraweeView coverImage;
    @ViewById
    TextView titleText;
    @ViewById
    TextView sawText;
    @ViewById
    TextView scoreText;
    @ViewById
    TextView numText;
    @ViewById
    TextView levelText;
    @ViewById
    TextView obliqueLine;
    @ViewById
    ImageView tipImage;
    @ViewById
    TextProgressBar progressBar;

    /**
     * Last bound item, which openDetail reads. bind must run before the row can be clicked.
     */
    private FollowFan data;

    private Context context;
    private String[] levels;
    private StringHelper helper;

    public FollowRecyclerItem(Context context) {
        super(context);
    }

    public FollowRecyclerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @AfterViews
    public void init() {
        context = getContext();
        helper = new StringHelper();
        levels = context.getResources().getStringArray(R.array.evaluate_level);
    }

    public void bind(FollowFan drama) {
        data = drama;
        // An empty or null cover URL leaves the image view showing whatever it held before.
        if (!TextUtils.isEmpty(drama.coverUrl))
            coverImage.setImageURI(Uri.parse(drama.coverUrl));

        // The tip shows while some released episodes are unwatched, for example saw 3 with 5
        // online.
        if (drama.saw < drama.onlineEpisodes) {
            tipImage.setVisibility(VISIBLE);
        } else {
            tipImage.setVisibility(GONE);
        }

        // Progress shows released episodes out of the total.
        progressBar.setProgressAndTotal(drama.onlineEpisodes, drama.totalEpisodes);
        titleText.setText(drama.cnTitle);
        numText.setText(String.valueOf(drama.totalZfCount));
        sawText.setText(String.format(getContext().getString(R.string.ap_follow_fan_saw), drama.saw));

        // A missing score counts as 0. That hides the score and its slash divider, but the level
        // text is still set from 0.
        float score = 0.0f;
        if (drama.score != null)
            score = drama.score.floatValue();
        if (score == 0.0f) {
            scoreText.setVisibility(GONE);
            obliqueLine.setVisibility(GONE);
        }else {
            scoreText.setVisibility(VISIBLE);
            obliqueLine.setVisibility(VISIBLE);
            scoreText.setText(String.valueOf(score));
        }
        // ratingLevel turns the score into an index into the evaluate_level array loaded in init.
        levelText.setText(levels[helper.ratingLevel(score)]);
    }


    @Click
    void openDetail() {
        // Passes both the whole item and its id to the detail screen.
        FanDetailActivity_.intent(getContext())
                          .dramaExtra(data)
                          .dramaId(data.dramaid)
                          .start();
    }
}

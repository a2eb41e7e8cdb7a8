/*
 * One recommended-drama tile: bind fills the cover, title, score and follower count from a Drama,
 * and a click opens another detail screen for that drama. The hosting context must be a
 * FanDetailActivity, because initActivity casts to it once the views are bound.
 */
package com.velrolin.animate.ui.detail;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrolin.animate.R;
import com.velrolin.animate.storage.beans.Drama;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.ap_fan_recommend_item)
public class RecommendItem extends LinearLayout {

    @ViewById LinearLayout rootLayout;

    @ViewById TextView titleText;

    @ViewById TextView scoreText;

    @ViewById TextView peopleNumText;

    @ViewById TextView scoreZeroText;

    @ViewById SimpleDraweeView cover;

    private Drama drama;

    private FanDetailActivity activity;

    public RecommendItem(Context context) {
        super(context);
    }

    public RecommendItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @AfterViews
    void initActivity() {
        activity = (FanDetailActivity) getContext();
    }

    public void bind(Drama drama) {
        this.drama = drama;
        cover.setImageURI(Uri.parse(drama.coverUrl));
        titleText.setText(drama.cnTitle);
        float score = drama.score.floatValue();
        // A score of exactly 0 shows the zero-score text instead of a number; otherwise a score of
        // 8.5 is shown as "8.5".
        if (score == 0) {
            scoreZeroText.setVisibility(VISIBLE);
            scoreText.setVisibility(GONE);
        } else {
            scoreZeroText.setVisibility(GONE);
            scoreText.setVisibility(VISIBLE);
            scoreText.setText(String.valueOf(score));
        }
        peopleNumText.setText(String.format(getContext().getString(R.string.ap_fan_total_zf_count), drama.totalZfCount));
    }

    @Click
    void onItemClick() {
        // Clicks before the first bind do nothing, because drama is still null.
        if (drama != null) {
            // Passes both the Drama and its dramaid, filling both fields that injectExtras_ reads
            // in the new activity.
            FanDetailActivity_.intent(activity).dramaExtra(drama).dramaId(drama.dramaid).start();
        }
    }

}

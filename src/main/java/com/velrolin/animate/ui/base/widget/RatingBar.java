/*
 * Draws a score as a row of five star images, full stars followed by empty ones, rebuilding its
 * children on every setRating call.
 */
package com.velrolin.animate.ui.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velrolin.animate.R;
import com.velrolin.animate.base.DisplayHelper;

public class RatingBar extends LinearLayout {

    public RatingBar(Context context) {
        super(context);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void setRating(float score) {
        // Clearing first keeps repeated calls from appending stars.
        removeAllViews();
        int fullCount = getFullStarCount(score);
        // Each star is 15dp square with a right margin of one fifth, e.g. 30px and 6px on a
        // density-2 screen.
        int starSize = DisplayHelper.dpToPx(getContext(), 15);
        LayoutParams lp = new LayoutParams(starSize, starSize);
        lp.rightMargin = starSize / 5;
        for (int i = 0; i < fullCount; i++) {
            ImageView star = new ImageView(getContext());
            star.setImageResource(R.mipmap.ap_evaluate_full_star);
            addView(star, lp);
        }
        int emptyCount = 5 - fullCount;
        for (int i = 0; i < emptyCount; i++) {
            ImageView star = new ImageView(getContext());
            star.setImageResource(R.mipmap.ap_evaluate_empty_star);
            addView(star, lp);
        }

    }

    /**
     * Maps the score to full stars by thresholds, e.g. 6.0 gives 3, 8.5 gives 4, 9 gives 5;
     * anything above 8.5, including NaN, which fails every comparison, gives 5.
     */
    private int getFullStarCount(float score) {
        if (score <= 0.0f) {
           return 0;
        } else if (score <= 2.0f) {
            return 1;
        } else if (score <= 5.5) {
            return 2;
        } else if (score <= 7.0f) {
            return 3;
        } else if (score <= 8.5) {
            return 4;
        } else {
            return 5;
        }
    }
}

package com.velrolin.animate.ui.base.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.velrolin.animate.R;

/**
 * An indeterminate progress line: a ColorsShape of coloured and clear segments that slides to the
 * right while running. It draws nothing until startProgress and after stopProgress.
 */
public class SmoothProgressBar extends View {
    /**
     * The part of the width the segments move per frame.
     */
    private static final float STEP = 0.01f;

    private ShapeDrawable drawable;
    private boolean running;
    private float offset;

    public SmoothProgressBar(Context context) {
        this(context, null);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int color = ContextCompat.getColor(context, R.color.colorPrimary);
        drawable = new ShapeDrawable(new ColorsShape(0, new int[]{color, Color.TRANSPARENT, color, Color.TRANSPARENT}));
    }

    public void startProgress() {
        running = true;
        invalidate();
    }

    public void stopProgress() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running) {
            return;
        }
        int width = getWidth();
        ((ColorsShape) drawable.getShape()).setStrokeWidth(getHeight());
        drawable.setBounds(0, 0, width, getHeight());
        // Two copies side by side, so the line wraps round as it slides.
        canvas.save();
        canvas.translate(width * offset, 0);
        drawable.draw(canvas);
        canvas.translate(-width, 0);
        drawable.draw(canvas);
        canvas.restore();
        offset = (offset + STEP) % 1f;
        ViewCompat.postInvalidateOnAnimation(this);
    }
}

/*
 * Draws a horizontal line through the vertical middle of the shape, split into equal-width
 * segments with one segment per color, in array order.
 */
package com.velrolin.animate.ui.base.progress;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

/**
 * 多色进度条形状
 */
public class ColorsShape extends Shape {
    private float strokeWidth;
    private int[] colors;

    /**
     * 构造函数
     * @param strokeWidth 线宽
     * @param colors 颜色集合
     */
    public ColorsShape(float strokeWidth, int[] colors) {
        this.strokeWidth = strokeWidth;
        this.colors = colors;
    }

    /**
     * 获取线宽
     * @return 线宽
     */
    public float getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * 设置线宽
     * @param strokeWidth 线宽
     */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /**
     * 获取颜色集合
     * @return 颜色集合
     */
    public int[] getColors() {
        return colors;
    }

    /**
     * 设置颜色集合
     * @param colors 颜色集合
     */
    public void setColors(int[] colors) {
        this.colors = colors;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Example: 4 colors and a width of 200 give a step of 0.25 and segments 0–50, 50–100,
        // 100–150 and 150–200. An empty array draws nothing because the loop never runs.
        float step = 1.00f / colors.length;
        paint.setStrokeWidth(strokeWidth);

        int i = 0;
        for(int color : colors)
        {
            paint.setColor(color);
            // Java evaluates arguments left to right, so the start x uses i before ++i and the end
            // x uses it after, making each segment start where the previous one ended.
            canvas.drawLine(getWidth() * i * step, getHeight() / 2, getWidth() * ((++i * step)),
                    getHeight() / 2, paint);
        }
    }
}

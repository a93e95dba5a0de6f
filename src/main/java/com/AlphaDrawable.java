/*
 * Draws a horizontal row of equal circles in the paint's colour, one per slot of animatedValues.
 * Each dot's opacity is that slot's value times the paint's alpha, so the dots can be faded one by
 * one by writing the array and redrawing. setAlpha and setColorFilter change the shared paint, so
 * they affect every dot.
 */
package com;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A row of dots in one colour, each drawn at the alpha (0 to 1) that its slot of animatedValues
 * holds; AlphaUpdateListener animates the slots.
 */
public class AlphaDrawable extends Drawable {
    /**
     * Its length is fixed at construction and sets the dot count. Values outside 0 to 1 are
     * clamped when drawn.
     */
    public final float[] animatedValues;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AlphaDrawable(int dots, int color) {
        animatedValues = new float[dots];
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The width is split into equal cells, one per dot. For example, bounds of 300 x 40 with 3
        // dots give cells 100 wide.
        float step = (float) bounds.width() / animatedValues.length;
        // The radius fits the smaller of cell width and height. With cells 100 wide and a height
        // of 40 it is 20, and the centres fall at x = 50, 150 and 250.
        float radius = Math.min(step, bounds.height()) / 2f;
        // Saved so the per-dot alpha can be scaled from it and then undone.
        int color = paint.getColor();
        for (int i = 0; i < animatedValues.length; i++) {
            // With a slot of 0.5 and a paint alpha of 255, the dot gets Math.round(127.5) = 128.
            paint.setAlpha(Math.round(Math.max(0f, Math.min(1f, animatedValues[i])) * Color.alpha(color)));
            canvas.drawCircle(bounds.left + step * i + step / 2f, bounds.exactCenterY(), radius, paint);
        }
        // Restores the alpha that the loop overwrote, so the next draw scales from the same base.
        paint.setColor(color);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

/*
 * Draws a color square with white at the top-left, the current hue at the top-right and black
 * along the bottom, and redraws it whenever setHue changes the hue.
 */
package com.gardevo.lyricsvideomaker.myphotolyricalvideo.color;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class AmbilWarnaSquare extends View {
    /**
     * Saturation and value stay at 1, so HSVToColor yields the pure hue, and only index 0 is ever
     * changed.
     */
    public final float[] hsv = new float[]{1f, 1f, 1f};
    public Paint paint;
    public Shader hueShader;

    public AmbilWarnaSquare(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (paint == null) {
            paint = new Paint();
            int height = getMeasuredHeight();
            hueShader = new LinearGradient(0, 0, 0, height, 0xFFFFFFFF, 0xFF000000, Shader.TileMode.CLAMP);
        }
        // MULTIPLY combines both gradients per pixel: at (width, 0), white times the hue gives the
        // hue, and anywhere on the bottom edge, black gives black.
        ComposeShader shader = new ComposeShader(hueShader, new LinearGradient(0, 0, getMeasuredWidth(), 0, 0xFFFFFFFF, Color.HSVToColor(hsv), Shader.TileMode.CLAMP), PorterDuff.Mode.MULTIPLY);
        paint.setShader(shader);

        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
    }

    public void setHue(float hue) {
        hsv[0] = hue;
        invalidate();
    }
}

/*
 * Builds an AlertDialog that picks a colour in HSV. Touching the hue strip sets the hue, and
 * touching the square sets saturation (x) and value (y). Both write the shared hsv array and call
 * update, which refreshes the square's hue and the preview swatch. OK passes getColor() to the
 * listener, and Cancel just closes. The dialog is built but not shown.
 */
package com;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.gardevo.lyricsvideomaker.myphotolyricalvideo.R;
import com.gardevo.lyricsvideomaker.myphotolyricalvideo.color.AmbilWarnaSquare;

/**
 * Picks a colour: a hue strip and a saturation/value square, starting at the given colour. OK
 * hands the colour to the listener.
 */
public class ColorPickerDialog {

    public interface OnColorSelectedListener {
        void onColorSelected(ColorPickerDialog dialog, int color);
    }

    public final AlertDialog dialog;
    public final boolean supportsAlpha;
    /**
     * Holds hue in degrees, then saturation and value from 0 to 1. It is the only colour state,
     * and both touch handlers write it.
     */
    public final float[] hsv = new float[3];
    public final AmbilWarnaSquare square;
    public final View preview;

    public ColorPickerDialog(Context context, boolean supportsAlpha, int color, final OnColorSelectedListener listener) {
        this.supportsAlpha = supportsAlpha;
        // Starts from the given colour. Its alpha is lost, because HSV holds none.
        Color.colorToHSV(color, hsv);
        View view = LayoutInflater.from(context).inflate(R.layout.color_picker, null);
        View hue = view.findViewById(R.id.viewhue);
        square = view.findViewById(R.id.viewsatval);
        preview = view.findViewById(R.id.viewnewcolor);
        // Seven stops with hues 360, 300, down to 0, drawn top to bottom. Red sits at both ends.
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{360f - i * 60f, 1f, 1f});
        }
        hue.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, hues));
        hue.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Maps the touch so that it matches the gradient. The top gives 360, the bottom 0,
                // and halfway gives 180, the middle stop.
                hsv[0] = 360f - 360f * fraction(event.getY(), v.getHeight());
                update();
                return true;
            }
        });
        square.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Left gives saturation 0 and right gives 1.
                hsv[1] = fraction(event.getX(), v.getWidth());
                // Inverted, so the top is brightest: a touch at the top gives value 1.
                hsv[2] = 1f - fraction(event.getY(), v.getHeight());
                update();
                return true;
            }
        });
        // Run once before any touch, so the square and preview show the starting colour.
        update();
        // The Cancel button has no listener and only dismisses.
        dialog = new AlertDialog.Builder(context).setView(view)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onColorSelected(ColorPickerDialog.this, getColor());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /**
     * Clamps at / size to 0 to 1. A size of 0 or less gives 0 instead of dividing by zero, and a
     * drag past the edge stays at the edge.
     */
    public static float fraction(float at, int size) {
        return size <= 0 ? 0f : Math.max(0f, Math.min(1f, at / size));
    }

    /**
     * The result is always fully opaque, because HSVToColor is called without an alpha.
     */
    public int getColor() {
        return Color.HSVToColor(hsv);
    }

    public void update() {
        square.setHue(hsv[0]);
        preview.setBackgroundColor(getColor());
    }
}

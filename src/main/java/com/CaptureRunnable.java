/*
 * Draws a view into a canvas that the caller owns. It is posted so the drawing runs on the UI
 * thread, as view drawing must.
 */
package com;

import android.graphics.Canvas;
import android.view.View;

/** Draws a view into a canvas; run on the UI thread. */
public class CaptureRunnable implements Runnable {
    public final View view;
    public final Canvas canvas;

    public CaptureRunnable(View view, Canvas canvas) {
        this.view = view;
        this.canvas = canvas;
    }

    @Override
    public void run() {
        view.draw(canvas);
    }
}

/*
 * Keeps one shared instance that returns drawables by resource id, straight from the context.
 */
package com;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Resolves drawables through the platform. */
public final class DrawableManager {
    public static final DrawableManager INSTANCE = new DrawableManager();

    public static DrawableManager get() {
        return INSTANCE;
    }

    public Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }
}

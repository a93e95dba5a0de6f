package com;

import android.content.Context;
import android.content.res.ColorStateList;

/** Resolves a colour state list through the platform. */
public final class ContextColors {
    public static ColorStateList getColorStateList(Context context, int resId) {
        return context.getResources().getColorStateList(resId, context.getTheme());
    }
}

/*
 * Copies each animation frame's float value into slot index of the drawable's animatedValues
 * array, then invalidates the drawable so it draws again with that value.
 */
package com;

import android.animation.ValueAnimator;

public class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final AlphaDrawable drawable;
    public final int index;

    public AlphaUpdateListener(AlphaDrawable drawable, int index) {

        this.drawable = drawable;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {

        drawable.animatedValues[index] = (Float) valueAnimator.getAnimatedValue();
        drawable.invalidateSelf();
    }

}

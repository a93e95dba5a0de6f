/*
 * Checks two small public helpers. TintResources must resolve a colour and a drawable to the same
 * values as the platform's own resource lookup. AlphaUpdateListener must copy a running animator's
 * value into one slot of an AlphaDrawable's animatedValues, and the drawable must draw each slot's
 * value as that dot's opacity.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.gardevo.lyricsvideomaker.myphotolyricalvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The public helpers TintResources and AlphaUpdateListener. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpersTest {
    @Test
    public void tintResourcesResolveColoursAndDrawables() {
        Context context = RuntimeEnvironment.getApplication();
        // The colour state list's default colour must match the plain colour resource.
        assertEquals(context.getColor(R.color.trns), TintResources.getColorStateList(context, R.color.trns).getDefaultColor());
        Drawable font = TintResources.getDrawable(context, R.drawable.font);
        // The drawable must come from the requested resource id, as the Robolectric shadow
        // records.
        assertEquals(R.drawable.font, shadowOf(font).getCreatedFromResId());
    }

    @Test
    public void animatorValuesReachTheDrawableAndAreDrawn() {
        // Two dots in red; with bounds 40 wide the assertions below treat x = 10 as the first dot
        // and x = 30 as the second.
        AlphaDrawable dots = new AlphaDrawable(2, Color.RED);
        dots.setBounds(0, 0, 40, 20);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        // The listener is bound to index 1, so only the second slot follows the animator.
        animator.addUpdateListener(new AlphaUpdateListener(dots, 1));
        animator.setCurrentFraction(1f);
        assertEquals(1f, dots.animatedValues[1], 0f);
        // Slot 0 has no listener and stays at its starting 0.
        assertEquals(0f, dots.animatedValues[0], 0f);

        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        dots.draw(new Canvas(bitmap));
        // A value of 0 draws the first dot fully transparent, while the value 1 in slot 1 draws
        // the second nearly opaque.
        assertEquals(0, Color.alpha(bitmap.getPixel(10, 10)));
        assertTrue(Color.alpha(bitmap.getPixel(30, 10)) > 200);
    }
}

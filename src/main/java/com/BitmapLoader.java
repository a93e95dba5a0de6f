/*
 * Decodes an image file at its full size into a Bitmap.
 */
package com;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/** Decodes a photo file. */
public class BitmapLoader {
    public final Context context;

    public BitmapLoader(Context context) {
        this.context = context;
    }

    public Bitmap load(File file) {
        // BitmapFactory.decodeFile returns null when the file cannot be decoded, and that null is
        // passed back to the caller.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}

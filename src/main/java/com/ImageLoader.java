/*
 * Shows image files in ImageViews through the chain with(context).load(path).into(view). into
 * first looks the path up in a cache shared by the whole process. Only on a miss does it decode
 * the file, with a power-of-two subsample, and cache the result. load must come before into,
 * because into reads the path that load stored.
 */
package com;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

/**
 * Shows an image file in an ImageView, decoded at a reduced size: with(context).load(path).into(view).
 */
public class ImageLoader {
    public static final int MAX_SIZE = 256;
    /** Decoded images by path, so that a grid bound again does not decode its files again. */
    public static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String path, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };
    public final Context context;
    public String path;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(String path) {
        this.path = path;
        return this;
    }

    public void into(ImageView imageView) {
        Bitmap bitmap = cache.get(path);
        if (bitmap == null) {
            bitmap = decode();
            // A failed decode is not cached, so the next into for that path tries again; the view
            // is given null and shows nothing.
            if (bitmap != null) {
                cache.put(path, bitmap);
            }
        }
        imageView.setImageBitmap(bitmap);
    }

    private Bitmap decode() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the size into outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while halving once more still leaves both sides at least MAX_SIZE:
        // for 2000x1500 it becomes 2, then 4, and stops there because 2000/8 = 250 is below 256.
        while (options.outWidth / (sample * 2) >= MAX_SIZE && options.outHeight / (sample * 2) >= MAX_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}

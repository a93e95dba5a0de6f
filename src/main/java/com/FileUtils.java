/*
 * Shared static helpers for the work and album folders, recursive deletion, MediaStore bucket
 * queries, bitmap scaling, cropping and blurring, toasts and logging. The bitmap helpers build a
 * video frame: createBlurredBitmap makes a blurred background that fills the frame, and applyBlur
 * draws the fitted photo centred on it.
 */
package com;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.gardevo.lyricsvideomaker.myphotolyricalvideo.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Folders, files, bitmaps and logging shared by the screens.
 */
public final class FileUtils {
    public static final String TAG = "LyricalVideo";

    /** The work folder of one video (blur/, temp/, audio/ and the encoded file), made if missing. */
    public static String getAppDir(Context context) {
        File dir = new File(context.getExternalFilesDir(null), "work");
        // The result of mkdirs is ignored. The path is returned whether or not the folder could be
        // made.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The album: external storage / app_name, the folder My Album lists, made if missing. */
    public static File getVideoDir(Context context) {
        File dir = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
        dir.mkdirs();
        return dir;
    }

    /** Deletes the file or the folder with all it holds. */
    public static void deleteRecursive(File file) {
        // Children are removed first, because a folder must be empty to be deleted. For a plain
        // file listFiles gives null and only the delete runs.
        clearDirectory(file);
        file.delete();
    }

    /** Deletes what the folder holds and keeps the folder. */
    public static void clearDirectory(File folder) {
        // listFiles returns null for a file or an unreadable folder, and then nothing is deleted.
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
    }

    /** The paths of the images of one MediaStore bucket. */
    public static ArrayList<String> getBucketImages(Context context, String bucketId) {
        ArrayList<String> paths = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.BUCKET_ID + " = ?",
                new String[]{bucketId}, null);
        // A null cursor gives an empty list. The sort order is left to the provider.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose file no longer exists on disk are skipped.
                if (new File(path).exists()) {
                    paths.add(path);
                }
            }
            cursor.close();
        }
        return paths;
    }

    /** The photo scaled to fit inside width x height, keeping its shape. */
    public static Bitmap loadScaledBitmap(Bitmap bitmap, int width, int height) {
        // The smaller ratio makes both sides fit. For example, 1440 x 960 into 720 x 720 gives a
        // scale of 0.5 and a result of 720 x 480. Sides never round below 1.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /** The bitmap scaled to cover width x height, cropped to it, and blurred. */
    public static Bitmap createBlurredBitmap(Bitmap bitmap, int width, int height) {
        // Blurring a copy an eighth of the size and scaling it back up gives a wide, cheap blur.
        int w = Math.max(1, width / 8), h = Math.max(1, height / 8);
        // It is covered and then cropped, so the small copy is exactly w x h with no empty edges.
        // A 720 x 720 frame gives 90 x 90.
        Bitmap small = centerCropBitmap(resizeBitmap(bitmap, w, h), w, h);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        // Three rounds of a horizontal then a vertical box blur approximate a Gaussian blur.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, w, h, 1, w);
            boxBlur(pixels, h, w, w, 1);
        }
        small.setPixels(pixels, 0, w, 0, 0, w, h);
        // Filtered scaling back to full size smooths the blocks left by the small copy.
        return Bitmap.createScaledBitmap(small, width, height, true);
    }

    /** Averages each pixel with its neighbours within 2 along lines of length len. */
    private static void boxBlur(int[] pixels, int len, int lines, int step, int lineStep) {
        // The window is up to 5 samples wide.
        int radius = 2;
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) {
                // The line is copied first, so each average reads the original values and not ones
                // already blurred in this line. The horizontal call walks index l * w + i, and the
                // vertical call walks l + i * w.
                line[i] = pixels[l * lineStep + i * step];
            }
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // Near an edge the window is cut short and n counts only the real samples. At i =
                // 0 it covers 0 to 2, so n = 3.
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++, n++) {
                    // The unsigned shift keeps alpha from sign-extending when it is 128 or more.
                    a += line[k] >>> 24;
                    r += (line[k] >> 16) & 0xff;
                    g += (line[k] >> 8) & 0xff;
                    b += line[k] & 0xff;
                }
                // Each channel is averaged on its own, with integer division that rounds down.
                pixels[l * lineStep + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
    }

    /** A width x height frame: the blurred copy filling it and the photo centred on top. */
    public static Bitmap applyBlur(Context context, Bitmap photo, Bitmap blurred, int width, int height) {
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // A null source rect stretches the whole blurred bitmap over the frame.
        canvas.drawBitmap(blurred, null, new android.graphics.Rect(0, 0, width, height), paint);
        // A photo from loadScaledBitmap fits the frame, so these offsets are never negative. A 720
        // x 480 photo in a 720 x 720 frame sits 120 down.
        canvas.drawBitmap(photo, (width - photo.getWidth()) / 2f, (height - photo.getHeight()) / 2f, paint);
        return frame;
    }

    /** The bitmap scaled, keeping its shape, so that it covers width x height. */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        // The larger ratio makes both sides reach the target. For example, 1440 x 960 to cover 90
        // x 90 gives a scale of 0.09375 and 135 x 90. Math.max stops rounding from falling below
        // the target.
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(width, Math.round(bitmap.getWidth() * scale)),
                Math.max(height, Math.round(bitmap.getHeight() * scale)), true);
    }

    /** The centre width x height of a bitmap that covers that size. */
    public static Bitmap centerCropBitmap(Bitmap bitmap, int width, int height) {
        // With 135 x 90 cropped to 90 x 90, the x offset is 22. A bitmap smaller than the target
        // makes createBitmap throw.
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void log(String tag, String message) {
        // String.valueOf turns a null message into "null".
        Log.i(tag, String.valueOf(message));
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logMessage(String message) {
        Log.i(TAG, message);
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }
}

/*
 * Shared helpers for the Robolectric tests. They write solid-colour JPEG photos and compare
 * colours with room for JPEG loss. They wait on work that needs both real time and main-looper
 * time, and tap a child of a view group as a finger would. They also stand in a content provider
 * for the host's MediaStore. The provider answers image queries from a static row list, which
 * mediaStore empties before each use.
 */
package com;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Test helpers: photo files, the host's MediaStore, taps, and waiting on background work. */
public final class TestFiles {
    /**
     * Eight distinct colours, one per photo index, so a decoded frame can be traced back to the
     * photo it came from.
     */
    public static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW,
            Color.CYAN, Color.MAGENTA, Color.WHITE, Color.BLACK};

    /** Writes a JPEG of one colour. */
    public static File photo(File dir, String name, int color, int width, int height) throws Exception {
        // Creates missing parent folders, so callers can pass a folder that does not exist yet.
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 JPEG is lossy, so read-back pixels are only close to the colour; compare
            // them with near, not equality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** True when two colours differ by at most 40 in each channel (JPEG is lossy). */
    public static boolean near(int expected, int actual) {
        // Each channel may differ by up to 40. For example, red (255,0,0) read back as (230,20,10)
        // passes, while a shift of 41 in any channel fails.
        return Math.abs(Color.red(expected) - Color.red(actual)) <= 40
                && Math.abs(Color.green(expected) - Color.green(actual)) <= 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 40;
    }

    /** Idles the main looper, letting time pass, until done or about timeoutMs of real time. */
    public static void waitFor(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        // Real time must pass for background threads, and the looper must be idled for work they
        // post back to the main thread; each pass does 20 ms of both. On timeout it returns
        // quietly, so the caller must assert the condition itself.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** A finger's tap on the child at index of a view group. */
    public static void tap(ViewGroup parent, int index) {
        View child = parent.getChildAt(index);
        // Centre of the child in the parent's coordinates, since the events are dispatched to the
        // parent.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point 50 ms apart make a tap rather than a drag or a long press.
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs anything the tap posted to the main thread, such as a click handler, before the
        // caller checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registers the host's MediaStore, answering with the images of FakeMediaStore.rows. */
    public static void mediaStore() {
        // rows is static and outlives a single test, so it is emptied before the provider is
        // registered again.
        FakeMediaStore.rows.clear();
        // Registering under MediaStore.AUTHORITY routes the app's MediaStore queries to
        // FakeMediaStore.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    public static class FakeMediaStore extends ContentProvider {
        /** bucket id, bucket name, file path. */
        public static final ArrayList<String[]> rows = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                // Any non-null selection is treated as a bucket filter on args[0], whatever its
                // text; a null selection returns every row.
                if (selection != null && !row[0].equals(args[0])) continue;
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // BUCKET_ID maps to row[0] and BUCKET_DISPLAY_NAME to row[1]. Every other
                    // requested column receives the file path in row[2], so the data column gets
                    // the path.
                    values[i] = projection[i].equals(MediaStore.Images.Media.BUCKET_ID) ? row[0]
                            : projection[i].equals(MediaStore.Images.Media.BUCKET_DISPLAY_NAME) ? row[1] : row[2];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Every row is a JPEG photo, so one type answers for any uri.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not used by the screens under test: insert returns null and delete and
            // update change nothing.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

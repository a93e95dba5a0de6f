/*
 * Puts eight wide photos, each a different colour, into GalleryActivity.selectedPaths and opens
 * SwapActivity on them. A drag in the grid must reorder both that static list and the adapter.
 * option() then writes blurred 720x720 frames image0.jpg to image7.jpg to the blur folder of the
 * app directory, in the new order, and opens AudioList. The tests also cover a photo that cannot
 * be decoded, which is skipped, and back, which leaves edit mode before closing the screen.
 */
package com.gardevo.lyricsvideomaker.myphotolyricalvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.AppConfig;
import com.FileUtils;
import com.TestFiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** Arranging the 8 photos by drag, and the blurred frames. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SwapActivityTest {
    /**
     * The paths in their original order, kept so that reordered positions can be checked against
     * them.
     */
    private final ArrayList<String> photos = new ArrayList<>();

    @Before
    public void eightPhotos() throws Exception {
        GalleryActivity.selectedPaths.clear();
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photos");
        for (int i = 0; i < 8; i++) {
            // Wide photos, so that the blurred copy shows above and below each.
            photos.add(TestFiles.photo(dir, "p" + i + ".jpg", TestFiles.COLORS[i], 200, 100).getPath());
        }
        GalleryActivity.selectedPaths.addAll(photos);
        // The frames are asserted to be 720x720, the size set here.
        AppConfig.width = 720;
        AppConfig.height = 720;
    }

    /**
     * Sends one touch event at the centre of the grid cell at index, with equal down and event
     * times. It needs the grid already laid out, which setup() ensures.
     */
    private void touch(SwapActivity swap, int action, int index) {
        View cell = swap.gridView.getChildAt(index);
        long now = SystemClock.uptimeMillis();
        swap.gridView.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f, 0));
    }

    @Test
    public void dragReordersThenNextWritesBlurredFramesInThatOrder() throws Exception {
        SwapActivity swap = Robolectric.buildActivity(SwapActivity.class).setup().get();
        assertEquals(8, swap.gridView.getAdapter().getCount());

        // The down event comes first so that the grid knows where the touch began; the long click
        // then puts it in edit mode.
        touch(swap, MotionEvent.ACTION_DOWN, 0);
        swap.gridView.getOnItemLongClickListener().onItemLongClick(swap.gridView, swap.gridView.getChildAt(0), 0, 0);
        assertTrue(swap.gridView.editMode);
        touch(swap, MotionEvent.ACTION_MOVE, 2);
        // Dragging cell 0 onto cell 2 moves p0 to index 2 and shifts p1 and p2 left, giving p1,
        // p2, p0, p3..p7. Lifting the finger ends edit mode.
        touch(swap, MotionEvent.ACTION_UP, 2);
        assertFalse(swap.gridView.editMode);
        assertEquals(photos.get(1), GalleryActivity.selectedPaths.get(0));
        assertEquals(photos.get(2), GalleryActivity.selectedPaths.get(1));
        assertEquals(photos.get(0), GalleryActivity.selectedPaths.get(2));
        assertEquals(photos.get(0), swap.swapAdapter.getItem(2));

        swap.option(null);
        // The frames are written off the main thread, so the test polls for the started activity
        // for up to 60 s.
        TestFiles.waitFor(() -> shadowOf(swap).peekNextStartedActivity() != null, 60000);
        assertEquals(AudioList.class.getName(), shadowOf(swap).getNextStartedActivity().getComponent().getClassName());
        File blur = new File(FileUtils.getAppDir(swap), "blur");
        // order[i] is the original index of the photo at position i after the drag.
        int[] order = {1, 2, 0, 3, 4, 5, 6, 7};
        for (int i = 0; i < 8; i++) {
            Bitmap frame = BitmapFactory.decodeFile(new File(blur, "image" + i + ".jpg").getPath());
            assertEquals(720, frame.getWidth());
            assertEquals(720, frame.getHeight());
            // The centre pixel is expected near the photo's own colour, with the blurred copy only
            // above and below it.
            assertTrue("frame " + i, TestFiles.near(TestFiles.COLORS[order[i]], frame.getPixel(360, 360)));
        }
        assertEquals(8, SwapActivity.blurredPaths.size());
    }

    @Test
    public void aPhotoThatFailsToLoadIsSkippedAndTheLaterOnesGetFrames() throws Exception {
        // Three bytes are no image, so photo 2 cannot be decoded.
        Files.write(new File(photos.get(2)).toPath(), new byte[]{1, 2, 3});
        SwapActivity swap = Robolectric.buildActivity(SwapActivity.class).setup().get();
        swap.option(null);
        TestFiles.waitFor(() -> shadowOf(swap).peekNextStartedActivity() != null, 60000);
        assertEquals(7, SwapActivity.blurredPaths.size());
        // Skipping photo 2 leaves 8 - 1 = 7 frames, so index 6 holds photo 7, which was still
        // processed.
        Bitmap last = BitmapFactory.decodeFile(SwapActivity.blurredPaths.get(6));
        assertTrue(TestFiles.near(TestFiles.COLORS[7], last.getPixel(360, 360)));
    }

    @Test
    public void backLeavesEditModeFirstThenTheScreen() {
        SwapActivity swap = Robolectric.buildActivity(SwapActivity.class).setup().get();
        swap.gridView.getOnItemLongClickListener().onItemLongClick(swap.gridView, swap.gridView.getChildAt(3), 3, 3);
        // The first back press in edit mode only leaves edit mode; the second one finishes the
        // activity.
        swap.onBackPressed();
        assertFalse(swap.gridView.editMode);
        assertFalse(swap.isFinishing());
        swap.onBackPressed();
        assertTrue(swap.isFinishing());
    }
}

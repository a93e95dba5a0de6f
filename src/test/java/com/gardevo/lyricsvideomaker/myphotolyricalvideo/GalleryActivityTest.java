/*
 * Builds a MediaStore of three folders, starts GalleryActivity and waits until its progress layout
 * hides, then walks a user through choosing a folder, picking photos and moving on. Folder 1 has
 * two photos, folder 2 has six, and folder 3 points at a file that does not exist. The selection
 * and the photo grids are static fields of GalleryActivity, so they are read straight from the
 * class rather than from the activity. The one test checks that option() starts SwapActivity only
 * when exactly eight photos are selected.
 */
package com.gardevo.lyricsvideomaker.myphotolyricalvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.TestFiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Folders from MediaStore, the chosen folder's photos, and the selection. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryActivityTest {
    private GalleryActivity gallery;

    @Before
    public void twoFolders() throws Exception {
        // selectedPaths is static, so without this a selection left by an earlier test would carry
        // over and shift every count below.
        GalleryActivity.selectedPaths.clear();
        TestFiles.mediaStore();
        File root = RuntimeEnvironment.getApplication().getCacheDir();
        for (int i = 0; i < 2; i++) {
            File file = TestFiles.photo(new File(root, "camera"), "c" + i + ".jpg", TestFiles.COLORS[i], 64, 64);
            TestFiles.FakeMediaStore.rows.add(new String[]{"1", "Camera", file.getPath()});
        }
        for (int i = 0; i < 6; i++) {
            File file = TestFiles.photo(new File(root, "trips"), "t" + i + ".jpg", TestFiles.COLORS[i], 64, 64);
            TestFiles.FakeMediaStore.rows.add(new String[]{"2", "Trips", file.getPath()});
        }
        // Folder 3's only file is never written, and only two folders are expected in the grid, so
        // a folder whose file is missing must not be listed.
        TestFiles.FakeMediaStore.rows.add(new String[]{"3", "Gone", new File(root, "missing.jpg").getPath()});
        gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        // Folders load asynchronously after setup(); the hidden progress layout marks the end of
        // loading, polled for up to 10 s.
        TestFiles.waitFor(() -> gallery.progressLayout.getVisibility() == View.GONE, 10000);
    }

    @Test
    public void pickFolderSelectPhotosAndGoOnWithExactlyEight() {
        assertEquals(2, gallery.folderGrid.getAdapter().getItemCount());
        // Before any tap, the photo grid already shows the first folder, Camera, with its two
        // photos.
        assertEquals(2, GalleryActivity.photoAdapter.getItemCount());

        TestFiles.tap(gallery.folderGrid, 1);
        assertEquals(1, GalleryActivity.position);
        assertEquals(6, GalleryActivity.photoAdapter.getItemCount());
        // The chosen folder's cell takes the R.color.trns background, while the other cell is
        // expected to have colour 0.
        ColorDrawable highlight = (ColorDrawable) gallery.folderGrid.getChildAt(1).getBackground();
        assertEquals(gallery.getColor(R.color.trns), highlight.getColor());
        assertEquals(0, ((ColorDrawable) gallery.folderGrid.getChildAt(0).getBackground()).getColor());

        for (int i = 0; i < 6; i++) {
            TestFiles.tap(GalleryActivity.photoGrid, i);
        }
        // Tapping t0 a second time adds it again rather than removing it: 6 taps plus 1 gives 7
        // entries, the repeat appended at index 6.
        TestFiles.tap(GalleryActivity.photoGrid, 0);
        assertEquals(7, GalleryActivity.selectedPaths.size());
        assertTrue(GalleryActivity.selectedPaths.get(6).endsWith("t0.jpg"));
        assertEquals(View.VISIBLE, GalleryActivity.selectedGrid.getVisibility());

        // With 7 selected, option() only shows the toast.
        gallery.option(null);
        assertEquals("Select total 8 images to make a video", ShadowToast.getTextOfLatestToast());
        TestFiles.tap(GalleryActivity.photoGrid, 1);
        // These taps add t1 and t2, making 9 entries (t0..t5, t0, t1, t2), and option() still
        // starts nothing, so more than eight is refused as well.
        TestFiles.tap(GalleryActivity.photoGrid, 2);
        gallery.option(null);
        assertNull(shadowOf(gallery).getNextStartedActivity());

        // Running the main looper lets selectedGrid lay out its children, or getChildAt(0) below
        // would have nothing to return.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        GalleryActivity.selectedGrid.getChildAt(0).findViewById(R.id.ivremove).performClick();
        // Removing entry 0 (the first t0) leaves 9 - 1 = 8 entries, and t1, the former index 1,
        // moves to the front.
        assertEquals(8, GalleryActivity.selectedPaths.size());
        assertTrue(GalleryActivity.selectedPaths.get(0).endsWith("t1.jpg"));
        gallery.option(null);
        assertEquals(SwapActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }
}

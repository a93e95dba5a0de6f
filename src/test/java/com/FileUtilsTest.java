/*
 * Checks the bitmap and folder helpers of FileUtils on real native graphics. A two-colour test
 * image lets each assertion tell where a pixel came from. A photo is fitted into the frame,
 * blurred to fill it, and laid back over its blur. A capture is resized and cropped to an exact
 * frame size. The folder helpers are shown to empty a folder or remove it.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The rules the blur, the capture and the folders rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileUtilsTest {
    /**
     * Builds the test image; a pixel's red or blue shows which half of the source it came from.
     */
    private static Bitmap split(int width, int height) {
        // Left half red, right half blue.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        for (int x = width / 2; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        return bitmap;
    }

    @Test
    public void photoIsFittedOverItsBlurredCopyFillingTheFrame() {
        Bitmap photo = split(400, 200);
        // The 400x200 photo is scaled by 720/400 = 1.8 to fit the 720x720 frame, so its height
        // becomes 200 × 1.8 = 360 and no side goes past the frame.
        Bitmap fitted = FileUtils.loadScaledBitmap(photo, 720, 720);
        assertEquals(720, fitted.getWidth());
        assertEquals(360, fitted.getHeight());

        // The blurred copy covers the whole frame, unlike the fitted photo, so it can fill the
        // bands above and below.
        Bitmap blurred = FileUtils.createBlurredBitmap(fitted, 720, 720);
        assertEquals(720, blurred.getWidth());
        assertEquals(720, blurred.getHeight());
        // The blur mixes the two halves where they meet.
        int seam = blurred.getPixel(360, 50);
        assertTrue(Color.red(seam) > 40 && Color.blue(seam) > 40);

        // The fitted 720x360 photo sits centred over the blur, covering rows 180 to 539. Row 360
        // therefore shows the sharp red and blue halves. Row 50 lies in the top band, so it must
        // equal the blurred pixel.
        Bitmap frame = FileUtils.applyBlur(RuntimeEnvironment.getApplication(), fitted, blurred, 720, 720);
        assertEquals(720, frame.getWidth());
        assertEquals(Color.RED, frame.getPixel(100, 360));
        assertEquals(Color.BLUE, frame.getPixel(620, 360));
        assertEquals(blurred.getPixel(360, 50), frame.getPixel(360, 50));
    }

    @Test
    public void resizeThenCropGivesExactlyTheFrameSize() {
        Bitmap capture = split(1080, 900);
        // A 1080x900 capture is resized toward 1920x1080 and then centre-cropped, and the result
        // must be exactly that size. x = 10 still falls in the red left half, so the crop keeps
        // the left edge of the picture.
        Bitmap frame = FileUtils.centerCropBitmap(FileUtils.resizeBitmap(capture, 1920, 1080), 1920, 1080);
        assertEquals(1920, frame.getWidth());
        assertEquals(1080, frame.getHeight());
        assertEquals(Color.RED, frame.getPixel(10, 540));
    }

    @Test
    public void clearKeepsTheFolderAndDeleteRemovesIt() throws Exception {
        File work = new File(FileUtils.getAppDir(RuntimeEnvironment.getApplication()));
        File nested = new File(work, "temp/deep");
        nested.mkdirs();
        assertTrue(new File(nested, "a.jpg").createNewFile());
        // The file two levels deep must go while the work folder itself stays as an empty
        // directory.
        FileUtils.clearDirectory(work);
        assertTrue(work.isDirectory());
        assertEquals(0, work.list().length);
        new File(work, "audio").mkdirs();
        // deleteRecursive, by contrast, removes the folder along with the subfolder just made in
        // it.
        FileUtils.deleteRecursive(work);
        assertFalse(work.exists());
    }
}

/*
 * Drives the editor screen end to end. Setup stands in for the earlier steps: eight solid-colour
 * blurred photos at a 720x720 frame, eight lyric lines, a 30-second song copied to a file, and an
 * empty work folder. The tests check the lyric timing and pause behaviour, the lyric corner and
 * its buttons, the font and colour choices, and the frames captured into the temp folder. They
 * check that Next opens PlayaActivity only once all frames exist.
 */
package com.gardevo.lyricsvideomaker.myphotolyricalvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The preview, the lyric corner, font and colours, and the captured frames. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditVideoTest {
    /**
     * Folder the screen writes captured frames into, named image0.jpg upward.
     */
    private File temp;

    @Before
    public void afterArrangeAndSongs() throws Exception {
        // Any song prepares as 30 s long, long enough for the capture not to run out of audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        AppConfig.width = 720;
        AppConfig.height = 720;
        File work = new File(FileUtils.getAppDir(RuntimeEnvironment.getApplication()));
        // Clears frames and photos from earlier tests, so frames() counts only this run's output.
        FileUtils.clearDirectory(work);
        temp = new File(work, "temp");
        SwapActivity.blurredPaths.clear();
        for (int i = 0; i < 8; i++) {
            // Photo i is solid COLORS[i], so a frame's centre colour shows which photo it was
            // captured from.
            SwapActivity.blurredPaths.add(TestFiles.photo(new File(work, "blur"), "image" + i + ".jpg",
                    TestFiles.COLORS[i], 720, 720).getPath());
        }
        // The second line contains a full stop followed by more text; the test expects it split at
        // that point over two text views.
        AppConfig.lyricLines = new ArrayList<>(Arrays.asList("Zero", "One. And a half", "Two", "Three",
                "Four", "Five", "Six", "Seven"));
        AppConfig.mediaResIds = new int[]{R.raw.morning_light, R.raw.city_rain};
        // Index 1 picks city_rain, which matches the file saved as the media source below.
        AppConfig.selectedIndex = 1;
        AppConfig.mediaSource = AudioList.saveRawAudio(RuntimeEnvironment.getApplication(), "city_rain", R.raw.city_rain);
    }

    private static int resId(ImageView view) {
        // Resource id the ImageView's current drawable was created from, used to tell pressed and
        // plain corner icons apart.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, and the colour picker takes the touched point from it alone.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    private int frames() {
        // list() returns null while the folder does not exist, which counts as no frames.
        String[] names = temp.list();
        return names == null ? 0 : names.length;
    }

    @Test
    public void previewStylesAndCapture() throws Exception {
        EditVideo edit = Robolectric.buildActivity(EditVideo.class).setup().get();
        View hidden = EditVideo.hiddenCaptureLayout;
        // The hidden layout used for capture keeps the frame's aspect ratio, here 1:1, to within
        // 0.01.
        assertEquals((float) AppConfig.width / AppConfig.height, (float) hidden.getWidth() / hidden.getHeight(), 0.01f);
        assertEquals("Zero", edit.lyricsText.getText().toString());
        assertTrue(edit.mediaPlayer.isPlaying());
        // After 4 s of looper time the second line shows, split into "One." and " And a half".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals("One.", edit.lyricsText.getText().toString());
        assertEquals(" And a half", edit.lyricsText2.getText().toString());

        // Pausing sets playState to 0 and stops the player. The lyric then stays frozen even after
        // 8 more seconds.
        edit.play(null);
        assertEquals(0, edit.playState);
        assertFalse(edit.mediaPlayer.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
        assertEquals("One.", edit.lyricsText.getText().toString());
        // Resuming restarts from the first line, not from where it paused.
        edit.play(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Zero", edit.lyricsText.getText().toString());
        assertTrue(edit.mediaPlayer.isPlaying());

        // The bottom-right choice moves both the visible and the hidden lyric layout to that
        // corner, and only that corner's button shows pressed.
        edit.bright(null);
        for (View lyrics : new View[]{edit.lyricsLayout, edit.lyricsHiddenLayout}) {
            int[] rules = ((RelativeLayout.LayoutParams) lyrics.getLayoutParams()).getRules();
            assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
            assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        }
        assertEquals(R.drawable.b_rgt_press, resId(edit.bRightButton));
        assertEquals(R.drawable.t_left, resId(edit.tLeftButton));
        assertEquals(R.drawable.t_rgt, resId(edit.tRightButton));
        assertEquals(R.drawable.b_left, resId(edit.bLeftButton));

        edit.font(null);
        Dialog fonts = ShadowDialog.getLatestDialog();
        ListView list = fonts.findViewById(R.id.spinlist);
        assertEquals(AppConfig.fonts.length, list.getAdapter().getCount());
        // Picking a font closes the dialog and applies one typeface object to both visible and
        // hidden text.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertFalse(fonts.isShowing());
        assertSame(edit.typeface, edit.lyricsText.getTypeface());
        assertSame(edit.typeface, edit.lyricsText2Hidden.getTypeface());

        edit.textcolor(null);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        View square = picker.findViewById(R.id.viewsatval);
        // The top-right corner of the saturation-value square is full saturation and full value.
        // With the hue left unchanged this gives pure red for the text.
        touch(square, square.getWidth(), 0);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, edit.lyricsText.getCurrentTextColor());
        assertEquals(Color.RED, edit.lyricsTextHidden.getCurrentTextColor());

        edit.bgcolor(null);
        shadowOf(Looper.getMainLooper()).idle();
        picker = (AlertDialog) ShadowDialog.getLatestDialog();
        View hue = picker.findViewById(R.id.viewhue);
        // The test expects a touch a third of the way down the hue bar, with the square's
        // top-right corner, to give pure blue for the lyric background.
        touch(hue, 0, hue.getHeight() / 3f);
        square = picker.findViewById(R.id.viewsatval);
        touch(square, square.getWidth(), 0);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int blue = ((ColorDrawable) edit.lyricsTextHidden.getBackground()).getColor();
        assertEquals(Color.BLUE, blue);
        assertEquals(blue, ((ColorDrawable) edit.lyricsText.getBackground()).getColor());
        // Capture is still in its first batch, so savedCount is 0 and at most 34 frames exist.
        assertTrue(edit.savedCount == 0 && frames() <= 34);

        TestFiles.waitFor(() -> edit.allSaved, 120000);
        // 272 frames in all, which is 34 for each of the eight photos.
        assertEquals(272, frames());
        Bitmap first = BitmapFactory.decodeFile(new File(temp, "image0.jpg").getPath());
        assertEquals(720, first.getWidth());
        assertEquals(720, first.getHeight());
        // The first frame shows photo 0 in its centre and the blue lyric background near its
        // bottom-right corner.
        assertTrue(TestFiles.near(TestFiles.COLORS[0], first.getPixel(360, 300)));
        assertTrue(TestFiles.near(Color.BLUE, first.getPixel(710, 710)));
        Bitmap last = BitmapFactory.decodeFile(new File(temp, "image271.jpg").getPath());
        // The last frame, image271, comes from photo 7.
        assertTrue(TestFiles.near(TestFiles.COLORS[7], last.getPixel(360, 300)));

        edit.option(null);
        assertEquals(PlayaActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void nextWhileSavingWaitsForTheLastBatch() throws Exception {
        EditVideo edit = Robolectric.buildActivity(EditVideo.class).setup().get();
        edit.option(null);
        // Next pressed before saving ends shows the progress layout and starts nothing yet.
        assertEquals(View.VISIBLE, edit.progressLayout.getVisibility());
        assertNull(shadowOf(edit).getNextStartedActivity());
        // Once the last batch is written, progress is hidden and PlayaActivity starts without
        // another tap.
        TestFiles.waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null, 120000);
        assertEquals(272, frames());
        assertNotEquals(View.VISIBLE, edit.progressLayout.getVisibility());
        assertEquals(PlayaActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }
}

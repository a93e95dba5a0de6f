/*
 * Runs the ffmpeg and ffprobe binaries found on the PATH to make test frames and to check the
 * encoded video. Before each test, it resets static state (the FFmpegHelper instance, the
 * back-press count, AppConfig size and mode) and empties the work and album folders. In mode 0,
 * PlayaActivity encodes the frames left in the work folder's temp/ and saves the result to the
 * album. In mode 1, it plays the path given as the "path" extra. waitForResult is the common end
 * point: success shows the video layout, and failure puts "failed" in the status text.
 */
package com.gardevo.lyricsvideomaker.myphotolyricalvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.AppConfig;
import com.BackPressState;
import com.FFmpegCommandException;
import com.FFmpegHelper;
import com.FileUtils;
import com.TestFiles;
import com.gardevo.lyricsvideomaker.myphotolyricalvideo.Creation.SelectPhoto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.charset.StandardCharsets;

/** Encoding the frames with ffmpeg, saving and playing the video. */
@RunWith(RobolectricTestRunner.class)
public class PlayaActivityTest {
    private File work;
    private File album;

    @Before
    public void emptyFolders() {
        // These fields are static, so values set by an earlier test would otherwise still be in
        // force when the next activity starts.
        FFmpegHelper.instance = null;
        BackPressState.pressCount = 0;
        AppConfig.width = 720;
        AppConfig.height = 720;
        AppConfig.mode = 0;
        Context context = RuntimeEnvironment.getApplication();
        work = new File(FileUtils.getAppDir(context));
        // Both folders start empty so that later file counts (1 saved video, an empty work folder)
        // count only this test's output.
        FileUtils.clearDirectory(work);
        album = FileUtils.getVideoDir(context);
        FileUtils.clearDirectory(album);
    }

    /**
     * Merging stderr into stdout gives one stream, read to the end before waitFor, so the child
     * never blocks on a full pipe. A non-zero exit fails with the tool's output as the message,
     * and the trimmed output is returned for exact comparison.
     */
    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(out, 0, process.waitFor());
        return out.trim();
    }

    private static void waitForResult(PlayaActivity playa) throws InterruptedException {
        // Polls for up to 120 s; either success or failure ends the wait, so a failing encode does
        // not hang the test.
        TestFiles.waitFor(() -> playa.videoLayout.getVisibility() == View.VISIBLE
                || playa.statusText.getText().toString().contains("failed"), 120000);
    }

    /** Test frames in the work folder's temp/, as the edit screen leaves them. */
    private void writeFrames(int count) throws Exception {
        File temp = new File(work, "temp");
        temp.mkdirs();
        // lavfi's testsrc makes 720x720 frames at 25 fps, -frames:v stops after count, and
        // -start_number 0 names them image0.jpg to image{count-1}.jpg, e.g.
        // image0.jpg..image271.jpg for 272.
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=720x720:rate=25", "-frames:v", "" + count,
                "-start_number", "0", new File(temp, "image%d.jpg").getPath());
    }

    @Test
    public void encodesSavesAndPlaysTheVideoAndNotifiesWhenPaused() throws Exception {
        // 272 frames in, and ffprobe later expects 272 frames out, so each frame must be encoded
        // exactly once.
        writeFrames(272);

        ActivityController<PlayaActivity> controller = Robolectric.buildActivity(PlayaActivity.class).setup();
        PlayaActivity playa = controller.get();
        assertEquals(View.VISIBLE, playa.progressLayout.getVisibility());
        assertEquals(playa.getString(R.string.createvid), playa.statusText.getText().toString());
        // With the encode started by setup() still running, a second execute on the same ffmpeg is
        // expected to throw FFmpegCommandException.
        assertThrows(FFmpegCommandException.class, () -> playa.ffmpeg.execute(new String[]{"-version"}, null));
        // The activity is paused before the encode ends, so the single notification asserted below
        // is the one posted while the screen is paused.
        controller.pause();
        // Progress is expected to pass 30, and the status text to show a percentage, while
        // encoding runs.
        TestFiles.waitFor(() -> playa.progressBar.getProgress() > 30, 60000);
        assertTrue(playa.statusText.getText().toString().endsWith("%"));
        waitForResult(playa);

        File[] saved = album.listFiles();
        assertEquals(1, saved.length);
        // ffprobe prints codec, width, height and the frame count, which -count_frames gets by
        // decoding the whole stream, as one CSV line without a section prefix.
        assertEquals("h264,720,720,272", run("ffprobe", "-v", "error", "-count_frames", "-select_streams", "v:0",
                "-show_entries", "stream=codec_name,width,height,nb_read_frames", "-of", "csv=p=0", saved[0].getPath()));
        // Once the video is saved, the work folder, temp/ frames included, is left empty.
        assertEquals(0, work.list().length);
        NotificationManager notifications = (NotificationManager) playa.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        controller.resume();
        ShadowVideoView video = shadowOf(playa.videoView);
        assertEquals(saved[0].getPath(), video.getVideoURIString());
        // Robolectric prepares no media, so the prepared callback is fired by hand, and playback
        // is then expected to start.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // option() writes a second file to the album and returns to SelectPhoto.
        playa.option(null);
        assertEquals(2, album.list().length);
        assertEquals(SelectPhoto.class.getName(), shadowOf(playa).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutFramesTheFailureShows() throws Exception {
        // With no frames in temp/, encoding fails, the video stays hidden and nothing reaches the
        // album.
        PlayaActivity playa = Robolectric.buildActivity(PlayaActivity.class).setup().get();
        waitForResult(playa);
        assertEquals("Video making failed", playa.statusText.getText().toString());
        assertEquals(View.GONE, playa.videoLayout.getVisibility());
        assertEquals(0, album.list().length);
    }

    @Test
    public void aFailedCopyKeepsAndPlaysTheEncodedVideo() throws Exception {
        writeFrames(4);
        FileUtils.deleteRecursive(album);
        // The album path is now a plain file, so saving into it cannot succeed; the encoded video
        // must still exist somewhere and be played.
        assertTrue(album.createNewFile());
        PlayaActivity playa = Robolectric.buildActivity(PlayaActivity.class).setup().get();
        waitForResult(playa);
        String played = shadowOf(playa.videoView).getVideoURIString();
        assertTrue(played, new File(played).length() > 0);
    }

    @Test
    public void savedVideoPlaysInModeOne() {
        // In mode 1 nothing is encoded: the given path is shown at once, even though no file
        // exists there.
        AppConfig.mode = 1;
        String path = new File(album, "old.mp4").getPath();
        PlayaActivity playa = Robolectric.buildActivity(PlayaActivity.class,
                new Intent().putExtra("path", path)).setup().get();
        assertEquals(View.VISIBLE, playa.videoLayout.getVisibility());
        assertEquals(path, shadowOf(playa.videoView).getVideoURIString());
    }

    @Test
    public void backFollowsBackPressState() throws Exception {
        AppConfig.mode = 1;
        PlayaActivity first = Robolectric.buildActivity(PlayaActivity.class,
                new Intent().putExtra("path", new File(album, "old.mp4").getPath())).setup().get();
        first.onBackPressed();
        assertTrue(first.isFinishing());
        // A back press in mode 1 finishes the screen and raises the count from 0 to 1.
        assertEquals(1, BackPressState.pressCount);

        AppConfig.mode = 0;
        PlayaActivity second = Robolectric.buildActivity(PlayaActivity.class).setup().get();
        waitForResult(second);
        second.onBackPressed();
        assertTrue(second.isFinishing());
        // After an encode in mode 0, back finishes the screen and goes to SelectPhoto, and the
        // count that was 1 is found at 0.
        assertEquals(0, BackPressState.pressCount);
        assertEquals(SelectPhoto.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Turns ffmpeg output lines into a percentage on the player screen's progress bar and status text.
 * On success it asks the screen to show the result, and on failure it logs the output and shows a
 * message.
 */
package com;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.gardevo.lyricsvideomaker.myphotolyricalvideo.PlayaActivity;
import com.gardevo.lyricsvideomaker.myphotolyricalvideo.R;

/**
 * Shows the encode's progress on the player screen, then the video, or the failure.
 */
public class FFmpegResponseHandler {
    /** Frames in a video: 8 batches of 34. */
    public static final int TOTAL_FRAMES = 272;
    /**
     * Finds the frame counter in lines such as "frame=  136 fps=...", allowing any spaces after
     * the equals sign.
     */
    public static final Pattern FRAME = Pattern.compile("frame=\\s*(\\d+)");

    public final PlayaActivity playaActivity;

    public FFmpegResponseHandler(PlayaActivity playaActivity) {
        this.playaActivity = playaActivity;
    }

    public void onStart() {
    }

    public void onProgress(String message) {
        Matcher matcher = FRAME.matcher(message);
        if (matcher.find()) {
            // Integer maths, capped at 100. For example, frame 136 gives 136 * 100 / 272 = 50.
            // Lines with no frame count leave the bar as it is.
            int percent = Math.min(100, Integer.parseInt(matcher.group(1)) * 100 / TOTAL_FRAMES);
            playaActivity.progressBar.setProgress(percent);
            playaActivity.statusText.setText(playaActivity.getString(R.string.createvid) + " " + percent + "%");
        }
    }

    public void onSuccess(String message) {
        playaActivity.showResult();
    }

    public void onFailure(String message) {
        FileUtils.logWarning(message);
        playaActivity.statusText.setText("Video making failed");
    }

    public void onFinish() {
    }
}

/*
 * Writes a failed ffmpeg load to the player screen's status text and logs a successful one. The
 * status text view must exist before load is called.
 */
package com;

import com.gardevo.lyricsvideomaker.myphotolyricalvideo.PlayaActivity;

/** A failed load of ffmpeg is shown on the player screen. */
public class FFmpegLoadListener extends FFmpegLoadCallback {
    public final PlayaActivity playaActivity;

    public FFmpegLoadListener(PlayaActivity playaActivity) {
        this.playaActivity = playaActivity;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadSuccess() {
        FileUtils.logMessage("FFmpeg Load Successful");
    }

    @Override
    public void onLoadFailure() {
        // Runs on load's calling thread, so load must be called on the UI thread for this to set
        // the text.
        playaActivity.statusText.setText("FFmpeg is not available on this device");
    }
}

/*
 * Run after the edit screen's layout is done, it starts playback on that screen and then restarts
 * frame capture from position 0.
 */
package com;

import com.gardevo.lyricsvideomaker.myphotolyricalvideo.EditVideo;

/** Posted once the edit screen is laid out: starts the slideshow and the frame capture. */
public class LayoutReadyRunnable implements Runnable {
    public final EditVideo editVideo;

    public LayoutReadyRunnable(EditVideo editVideo) {
        this.editVideo = editVideo;
    }

    @Override
    public void run() {
        editVideo.startPlayback();
        editVideo.restartCapture(0);
    }
}

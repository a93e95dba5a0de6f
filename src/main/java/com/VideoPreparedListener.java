/*
 * Starts the player screen's VideoView as soon as its media is prepared, so playback begins
 * without a tap once loading is done.
 */
package com;

import android.media.MediaPlayer;

import com.gardevo.lyricsvideomaker.myphotolyricalvideo.PlayaActivity;

/** Starts the video once it is prepared. */
public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final PlayaActivity playaActivity;

    public VideoPreparedListener(PlayaActivity playaActivity) {
        this.playaActivity = playaActivity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        playaActivity.videoView.start();
    }
}

/*
 * When the player screen's video ends, seeks its VideoView back to the start; playback does not
 * restart by itself.
 */
package com;

import android.media.MediaPlayer;

import com.gardevo.lyricsvideomaker.myphotolyricalvideo.PlayaActivity;

/** Rewinds the finished video so that it can be played again. */
public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final PlayaActivity playaActivity;

    public VideoCompletionListener(PlayaActivity playaActivity) {
        this.playaActivity = playaActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        playaActivity.videoView.seekTo(0);
    }
}

/*
 * Gives the song list screen the shared banner behaviour.
 */
package com;

import com.gardevo.lyricsvideomaker.myphotolyricalvideo.AudioList;

/** The banner ad's listener of the song list. */
public class AudioAdListener extends BannerAdListener {
    public AudioAdListener(AudioList audioList) {
        super(audioList);
    }
}

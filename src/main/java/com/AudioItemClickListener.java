/*
 * Runs when a song row is tapped. It stops the preview player and builds the raw id of every
 * listed song by reflection. It then copies the tapped song out, stores the copy, the ids and the
 * position in AppConfig, loads the song's lyric lines and starts EditVideo.
 */
package com;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gardevo.lyricsvideomaker.myphotolyricalvideo.AudioList;
import com.gardevo.lyricsvideomaker.myphotolyricalvideo.EditVideo;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Picking a song stops the preview, copies the song into the work folder, records it and its
 * lyric lines in AppConfig and opens EditVideo.
 */
public class AudioItemClickListener implements AdapterView.OnItemClickListener {
    public final AudioList audioList;

    public AudioItemClickListener(AudioList audioList) {
        this.audioList = audioList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stops the preview first so that it does not keep playing over the next screen.
        audioList.audioAdapter.mediaPlayer.stop();
        // Ids for the whole list are stored, not just the tapped one. A name with no
        // AudioResources field makes resourceId throw here.
        int[] resIds = new int[audioList.audioNames.size()];
        for (int i = 0; i < resIds.length; i++) {
            resIds[i] = AudioListAdapter.resourceId(audioList.audioNames.get(i));
        }
        String name = audioList.audioNames.get(position);
        // The tapped song's id indexes the same array, because ids follow the order of audioNames.
        AppConfig.mediaSource = AudioList.saveRawAudio(audioList, name, resIds[position]);
        AppConfig.mediaResIds = resIds;
        AppConfig.selectedIndex = position;
        // getIdentifier returns 0 when no string-array has this name, so every song needs one.
        int lines = audioList.getResources().getIdentifier(name, "array", audioList.getPackageName());
        AppConfig.lyricLines = new ArrayList<>(Arrays.asList(audioList.getResources().getStringArray(lines)));
        audioList.startActivity(new Intent(audioList, EditVideo.class));
    }
}

/*
 * Drives the song list screen with the host's media player stubbed. It checks that a preview plays
 * and that picking a song stops it. Picking also copies the song's raw resource into the app's
 * audio folder and fills AppConfig with its path, resource id and lyric lines, then opens
 * EditVideo. Pressing back must stop a preview and close the screen.
 */
package com.gardevo.lyricsvideomaker.myphotolyricalvideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.AppConfig;
import com.AudioResources;
import com.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.Arrays;

/** The bundled songs, a preview, and the chosen song taken to EditVideo. */
@RunWith(RobolectricTestRunner.class)
public class AudioListTest {
    /**
     * Runs before each test so the player can prepare any bundled song.
     */
    @Before
    public void hostKnowsTheSongs() {
        // The media player is the host's: it is told that every song can play for 3 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @Test
    public void previewThenPickTheSecondSong() throws Exception {
        AudioList list = Robolectric.buildActivity(AudioList.class).setup().get();
        ListView songs = list.songList;
        // Two bundled songs, and both rows must already be laid out so they can be clicked.
        assertEquals(2, songs.getAdapter().getCount());
        assertEquals(2, songs.getChildCount());

        // The preview button of a row starts playback without choosing the song.
        songs.getChildAt(0).findViewById(R.id.ivpreview).performClick();
        assertTrue(list.audioAdapter.mediaPlayer.isPlaying());

        String name = list.audioNames.get(1);
        // Choosing a row stops the running preview before the screen moves on.
        songs.performItemClick(songs.getChildAt(1), 1, 1);
        assertFalse(list.audioAdapter.mediaPlayer.isPlaying());
        File audio = new File(FileUtils.getAppDir(list), "audio");
        // The audio folder holds only the chosen song, saved as its name plus .mp3.
        assertArrayEquals(new String[]{name + ".mp3"}, audio.list());
        assertEquals(new File(audio, name + ".mp3").getPath(), AppConfig.mediaSource);
        // The chosen resource id is the AudioResources field named after the song.
        assertEquals(AudioResources.class.getField(name).getInt(null), AppConfig.mediaResIds[AppConfig.selectedIndex]);
        int lines = list.getResources().getIdentifier(name, "array", list.getPackageName());
        // Lyric lines come from a string array resource with the song's name; this song has eight.
        assertEquals(Arrays.asList(list.getResources().getStringArray(lines)), AppConfig.lyricLines);
        assertEquals(8, AppConfig.lyricLines.size());
        // The copied file must be as long as the raw resource, so nothing is cut short.
        assertEquals(list.getResources().openRawResource(AppConfig.mediaResIds[AppConfig.selectedIndex]).available(),
                new File(AppConfig.mediaSource).length());
        assertEquals(EditVideo.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backStopsThePreviewAndLeaves() {
        AudioList list = Robolectric.buildActivity(AudioList.class).setup().get();
        list.songList.getChildAt(1).findViewById(R.id.ivpreview).performClick();
        assertTrue(list.audioAdapter.mediaPlayer.isPlaying());
        // Back stops the preview that row 1 started and finishes the activity.
        list.onBackPressed();
        assertFalse(list.audioAdapter.mediaPlayer.isPlaying());
        assertTrue(list.isFinishing());
    }
}

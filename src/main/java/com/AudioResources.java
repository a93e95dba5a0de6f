/*
 * Holds one static int per bundled song, read reflectively by AudioListAdapter.resourceId.
 */
package com;

import com.gardevo.lyricsvideomaker.myphotolyricalvideo.R;

/**
 * The bundled songs: one field per song, named after it, holding its raw resource id. Each song's
 * lyric lines are the string-array of the same name.
 */
public final class AudioResources {
    /**
     * Field names are looked up by string, so renaming a field breaks the song of that name.
     */
    public static int morning_light = R.raw.morning_light;
    public static int city_rain = R.raw.city_rain;
}

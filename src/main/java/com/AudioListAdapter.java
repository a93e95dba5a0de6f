/*
 * Lists the bundled song names and previews a song when its play icon is tapped. Names map to raw
 * resources through AudioResources. Only one MediaPlayer is kept: a new preview replaces and
 * releases the previous one.
 */
package com;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardevo.lyricsvideomaker.myphotolyricalvideo.R;

import java.util.ArrayList;

/** A row per bundled song; its play button previews the song. */
public class AudioListAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<String> names;
    /** The preview player, never null. */
    public MediaPlayer mediaPlayer = new MediaPlayer();

    public AudioListAdapter(Context context, ArrayList<String> names) {
        this.context = context;
        this.names = names;
    }

    /**
     * Reads the public static field of AudioResources named exactly as given. A missing name
     * becomes an IllegalArgumentException that carries the name.
     */
    public static int resourceId(String name) {
        try {
            return AudioResources.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(name, e);
        }
    }

    /** Stops the current preview and plays the song at position. */
    public void preview(int position) {
        // MediaPlayer.create returns null when the resource cannot be opened. In that case the
        // current player is kept and keeps playing.
        MediaPlayer player = MediaPlayer.create(context, resourceId(names.get(position)));
        if (player != null) {
            // The old player is released before the field is replaced, so it holds no resources
            // once it is dropped.
            mediaPlayer.release();
            mediaPlayer = player;
            mediaPlayer.start();
        }
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.audio_item, parent, false);
        ((TextView) view.findViewById(R.id.tvsong)).setText(names.get(position).replace('_', ' '));
        ImageView play = view.findViewById(R.id.ivpreview);
        // The listener is set again on every bind, so a recycled row previews its current position
        // and not the one it showed before.
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preview(position);
            }
        });
        return view;
    }
}

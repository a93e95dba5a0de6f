/*
 * Lists saved videos in a RecyclerView. Each bind shows the file's name and a frame taken from the
 * file. It also sets a click that writes the path into SharedVideoPath and then opens cration. The
 * next screen can only get the path through that static field, which is why it is written before
 * startActivity.
 */
package com;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardevo.lyricsvideomaker.myphotolyricalvideo.Creation.cration;
import com.gardevo.lyricsvideomaker.myphotolyricalvideo.R;

import java.io.File;
import java.util.ArrayList;

/** A cell per saved video, its first frame and its name; a tap opens the share screen for it. */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoHolder> {
    public final ArrayList<VideoItem> videoList;
    public final Activity activity;

    public VideoListAdapter(ArrayList<VideoItem> videoList, Activity activity) {
        this.videoList = videoList;
        this.activity = activity;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(activity).inflate(R.layout.video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        final String path = videoList.get(position).path;
        // getName keeps only the last part of the path, extension included.
        holder.name.setText(new File(path).getName());
        // The frame is taken from the file on every bind, on the binding thread and with no cache;
        // createVideoThumbnail returns null for a file it cannot read, which leaves the image
        // empty.
        Bitmap frame = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        holder.thumbnail.setImageBitmap(frame);
        // Each bind replaces the click listener, so a recycled cell always opens the video it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedVideoPath.path = path;
                activity.startActivity(new Intent(activity, cration.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * Finds the thumbnail and name views once per inflated cell, so that every bind can reuse
     * them.
     */
    public static class VideoHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView name;

        public VideoHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.ivthumb);
            name = view.findViewById(R.id.tvvideoname);
        }
    }
}

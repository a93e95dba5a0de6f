/*
 * Binds a folder's photo paths to RecyclerView cells. Each bind marks the cell's background
 * according to whether the path is in GalleryActivity's static selection. It then hands the path
 * to ImageLoader for a cached, subsampled thumbnail. Selection is read only at bind time, so a
 * change to it shows only after observable.notifyChanged rebinds the cells.
 */
package com;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardevo.lyricsvideomaker.myphotolyricalvideo.GalleryActivity;
import com.gardevo.lyricsvideomaker.myphotolyricalvideo.R;

import java.util.ArrayList;

/** The photos of one folder; a selected photo is shown highlighted. */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoHolder> {
    public final Context context;
    /**
     * Held by reference; grid positions are indexes into this list.
     */
    public final ArrayList<String> paths;
    /** notifyChanged() makes the grid bind its cells again. */
    public final Observable observable = new Observable();

    /**
     * Lets other classes call this adapter's notifyDataSetChanged through the observable field.
     */
    public class Observable {
        public void notifyChanged() {
            notifyDataSetChanged();
        }
    }

    public PhotoGridAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.photo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        String path = paths.get(position);
        // Both branches set the background, so a recycled cell never keeps the highlight of the
        // photo it showed before.
        if (GalleryActivity.selectedPaths.contains(path)) {
            holder.itemView.setBackgroundResource(R.color.trns);
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
        // On a cache miss, ImageLoader decodes the file on the calling thread, so the first bind
        // of each path includes its decode.
        ImageLoader.with(context).load(path).into(holder.photo);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public static class PhotoHolder extends RecyclerView.ViewHolder {
        public final ImageView photo;

        public PhotoHolder(View view) {
            super(view);
            photo = view.findViewById(R.id.ivphoto);
        }
    }
}

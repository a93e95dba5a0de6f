/*
 * Shows a list of folders in a RecyclerView, one row per FolderInfo, inflating folder_item for
 * each row and filling its thumbnail and title from the folder at that position. The row whose
 * index equals the static GalleryActivity.position gets the trns color background and every other
 * row a transparent one. When that field changes, rows must be rebound for the highlight to move.
 * The constructor keeps the caller's list itself, so later edits to it show only after a notify
 * call on the adapter.
 */
package com;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardevo.lyricsvideomaker.myphotolyricalvideo.GalleryActivity;
import com.gardevo.lyricsvideomaker.myphotolyricalvideo.R;

import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<FolderInfo> folders;
    public FolderAdapter(Context context, ArrayList<FolderInfo> folders) {
        this.context = context;
        this.folders = folders;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return new FolderViewHolder(inflater.inflate(R.layout.folder_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        FolderViewHolder viewHolder = (FolderViewHolder) holder;
        // Both branches set a background because a recycled holder keeps whatever background it
        // had last, so without the else a reused row could stay highlighted.
        if (GalleryActivity.position == position){
            viewHolder.container.setBackgroundResource(R.color.trns);
        }else viewHolder.container.setBackgroundColor(Color.TRANSPARENT);
        ImageLoader.with(context).load(folders.get(position).imagePath).into(viewHolder.thumbnail);
        viewHolder.title.setText(folders.get(position).name);
        viewHolder.title.setSelected(true);
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public ImageView thumbnail;
        public TextView title;

        public FolderViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.relfitem);
            thumbnail = view.findViewById(R.id.ivfolder);
            title = view.findViewById(R.id.tvfname);
        }
    }
}

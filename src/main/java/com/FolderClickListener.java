/*
 * On a folder tap it records the position in GalleryActivity's static field and redraws the folder
 * list. It then loads that bucket's image paths and puts a new PhotoGridAdapter over them on the
 * shared photo grid.
 */
package com;

import android.view.View;

import com.gardevo.lyricsvideomaker.myphotolyricalvideo.GalleryActivity;

/** A tap on a folder highlights it and shows its photos. */
public class FolderClickListener implements RecyclerItemTouchListener.OnItemClickListener {
    public final GalleryActivity activity;

    public FolderClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Set before notifyDataSetChanged, so the redraw reads the new position.
        GalleryActivity.position = position;
        activity.folderAdapter.notifyDataSetChanged();
        // Queried again on every tap, so the list reflects files deleted since the last tap.
        activity.photoPaths = FileUtils.getBucketImages(activity, activity.folders.get(position).bucketId);
        // A new adapter replaces the old one instead of updating it.
        GalleryActivity.photoAdapter = new PhotoGridAdapter(activity, activity.photoPaths);
        GalleryActivity.photoGrid.setAdapter(GalleryActivity.photoAdapter);
    }
}

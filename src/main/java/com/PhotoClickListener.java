/*
 * A tap on a gallery photo adds that photo's path from the activity's photoPaths to the static
 * GalleryActivity.selectedPaths. GalleryActivity is then asked to refresh its selected-photo
 * views.
 */
package com;

import android.view.View;

import com.gardevo.lyricsvideomaker.myphotolyricalvideo.GalleryActivity;

/** A tap on a photo adds it to the selection. */
public class PhotoClickListener implements RecyclerItemTouchListener.OnItemClickListener {
    public final GalleryActivity activity;

    public PhotoClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        GalleryActivity.selectedPaths.add(activity.photoPaths.get(position));
        GalleryActivity.refreshSelected(activity);
    }
}

/*
 * Starts the swap grid's edit mode on a long press, holding the pressed position so that the
 * finger's later moves drag that photo.
 */
package com;

import android.view.View;
import android.widget.AdapterView;

import com.gardevo.lyricsvideomaker.myphotolyricalvideo.SwapActivity;

/** A long press on a photo starts edit mode holding that photo. */
public class SwapItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final SwapActivity activity;

    public SwapItemLongClickListener(SwapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.gridView.startEditMode(position);
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}

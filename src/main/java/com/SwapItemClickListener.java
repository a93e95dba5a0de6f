/*
 * Handles taps on the swap grid: a tap while edit mode is on ends edit mode, and taps at other
 * times do nothing; the tapped position is not used.
 */
package com;

import android.view.View;
import android.widget.AdapterView;

import com.gardevo.lyricsvideomaker.myphotolyricalvideo.SwapActivity;

/** A tap on a photo while arranging ends edit mode. */
public class SwapItemClickListener implements AdapterView.OnItemClickListener {
    public final SwapActivity activity;

    public SwapItemClickListener(SwapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.gridView.editMode) {
            activity.gridView.stopEditMode();
        }
    }
}

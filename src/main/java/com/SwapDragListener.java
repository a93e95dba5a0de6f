/*
 * Logs drag events from the swap screen's DynamicGridView through FileUtils.logDebug under the tag
 * "Swap": the start position, and each move from one position to another. It changes no state.
 */
package com;

import com.gardevo.lyricsvideomaker.myphotolyricalvideo.SwapActivity;
import com.gardevo.lyricsvideomaker.myphotolyricalvideo.dynamicGrid.DynamicGridView;

/** Logs the drag of a photo. */
public class SwapDragListener implements DynamicGridView.OnDragListener {
    public final SwapActivity activity;

    public SwapDragListener(SwapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDragStarted(int position) {
        FileUtils.logDebug("Swap", "drag started at " + position);
    }

    @Override
    public void onDragPositionsChanged(int oldPosition, int newPosition) {
        FileUtils.logDebug("Swap", "moved " + oldPosition + " to " + newPosition);
    }
}

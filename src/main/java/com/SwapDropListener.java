/*
 * When DynamicGridView reports a drop, tells the swap screen's grid to leave edit mode, which
 * clears the held position and, while wobble is on, straightens the cells.
 */
package com;

import com.gardevo.lyricsvideomaker.myphotolyricalvideo.SwapActivity;
import com.gardevo.lyricsvideomaker.myphotolyricalvideo.dynamicGrid.DynamicGridView;

/** Dropping the held photo ends edit mode. */
public class SwapDropListener implements DynamicGridView.OnDropListener {
    public final SwapActivity activity;

    public SwapDropListener(SwapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionDrop() {
        activity.gridView.stopEditMode();
    }
}

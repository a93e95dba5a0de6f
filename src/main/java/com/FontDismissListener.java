/*
 * Whenever the dialog it is set on closes, whatever closed it, the edit screen's fontButton gets
 * its plain font drawable back.
 */
package com;

import android.content.DialogInterface;

import com.gardevo.lyricsvideomaker.myphotolyricalvideo.EditVideo;
import com.gardevo.lyricsvideomaker.myphotolyricalvideo.R;

/** Closing the font dialog sets the font button's image back. */
public class FontDismissListener implements DialogInterface.OnDismissListener {
    /**
     * The screen whose public fontButton gets reset.
     */
    public final EditVideo editVideo;

    public FontDismissListener(EditVideo editVideo) {
        this.editVideo = editVideo;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        editVideo.fontButton.setImageResource(R.drawable.font);
    }
}

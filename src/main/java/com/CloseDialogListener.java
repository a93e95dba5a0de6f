/*
 * Dismisses the dialog it was given and does nothing with editVideo.
 */
package com;

import android.app.Dialog;
import android.view.View;

import com.gardevo.lyricsvideomaker.myphotolyricalvideo.EditVideo;

/** The close button of the font dialog. */
public class CloseDialogListener implements View.OnClickListener {
    public final EditVideo editVideo;
    public final Dialog dialog;

    public CloseDialogListener(EditVideo editVideo, Dialog dialog) {
        this.editVideo = editVideo;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

/*
 * Applies the font picked in the font dialog's list to the edit screen. It loads the typeface from
 * the app's assets and stores it on the screen. It sets it on all four lyric views, marks the edit
 * as changed, restarts capture from 0 and then dismisses the dialog.
 */
package com;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

import com.gardevo.lyricsvideomaker.myphotolyricalvideo.EditVideo;

/** Picking a font sets it on the visible and hidden lyrics and captures the frames again. */
public class FontItemClickListener implements AdapterView.OnItemClickListener {
    public final EditVideo editVideo;
    public final Dialog dialog;

    public FontItemClickListener(EditVideo editVideo, Dialog dialog) {
        this.editVideo = editVideo;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes AppConfig.fonts directly, so the list's rows must be in the same order
        // as that array; createFromAsset throws when the asset path is not found.
        Typeface typeface = Typeface.createFromAsset(editVideo.getAssets(), AppConfig.fonts[position]);
        editVideo.typeface = typeface;
        editVideo.lyricsText.setTypeface(typeface);
        editVideo.lyricsText2.setTypeface(typeface);
        editVideo.lyricsTextHidden.setTypeface(typeface);
        editVideo.lyricsText2Hidden.setTypeface(typeface);
        editVideo.changed = true;
        // Capture restarts only after all four views carry the new font, so it never starts with
        // some of them still on the old one.
        editVideo.restartCapture(0);
        dialog.dismiss();
    }
}

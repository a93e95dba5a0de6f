/*
 * When the home screen's Volley catalog request fails, the error is logged through FileUtils and
 * the linAds container is hidden, so no empty catalog area stays on screen. The screen's other
 * views are left as they are.
 */
package com;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gardevo.lyricsvideomaker.myphotolyricalvideo.Creation.SelectPhoto;
import com.gardevo.lyricsvideomaker.myphotolyricalvideo.R;

/** A failed catalog request hides the empty catalog; the rest of the screen goes on. */
public class PhotoErrorListener implements Response.ErrorListener {
    public final SelectPhoto photo;

    public PhotoErrorListener(SelectPhoto photo) {
        this.photo = photo;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        FileUtils.logWarning("Catalog request failed: " + error);
        photo.findViewById(R.id.linAds).setVisibility(View.GONE);
    }
}

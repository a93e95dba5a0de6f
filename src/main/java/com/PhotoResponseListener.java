/*
 * Handles a successful catalog response on the home screen. It replaces the contents of the static
 * SelectPhoto.selectedItems with one PhotoItem per JSON object, makes linAds visible and tells the
 * catalog adapter to redraw.
 */
package com;

import android.view.View;

import com.android.volley.Response;
import com.gardevo.lyricsvideomaker.myphotolyricalvideo.Creation.SelectPhoto;
import com.gardevo.lyricsvideomaker.myphotolyricalvideo.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the catalog's entries ({"name", "icon", "package"}) into PhotoItems in
 * SelectPhoto.selectedItems and shows them.
 */
public class PhotoResponseListener implements Response.Listener<JSONArray> {
    public final SelectPhoto photo;

    public PhotoResponseListener(SelectPhoto photo) {
        this.photo = photo;
    }

    @Override
    public void onResponse(JSONArray response) {
        // Clearing first means a repeated response replaces the list instead of adding to it.
        SelectPhoto.selectedItems.clear();
        for (int i = 0; i < response.length(); i++) {
            JSONObject entry = response.optJSONObject(i);
            // Array elements that are not JSON objects are skipped, and a missing key becomes an
            // empty string through optString.
            if (entry != null) {
                SelectPhoto.selectedItems.add(new PhotoItem(entry.optString("name"), entry.optString("icon"), entry.optString("package")));
            }
        }
        photo.findViewById(R.id.linAds).setVisibility(View.VISIBLE);
        photo.photoAdapter.observable.notifyChanged();
    }
}

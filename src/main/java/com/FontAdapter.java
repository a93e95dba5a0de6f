/*
 * Lists the given asset font files, each row's text being the file name without its extension,
 * drawn in that font.
 */
package com;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardevo.lyricsvideomaker.myphotolyricalvideo.R;

/** A row per font file in assets, showing the font's name in that font. */
public class FontAdapter extends BaseAdapter {
    public final Context context;
    public final String[] fonts;

    public FontAdapter(Context context, String[] fonts) {
        this.context = context;
        this.fonts = fonts;
    }

    @Override
    public int getCount() {
        return fonts.length;
    }

    @Override
    public Object getItem(int position) {
        return fonts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The font_item layout's root must be a TextView, because the row is cast to one.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.font_item, parent, false));
        String font = fonts[position];
        // The text is cut at the last dot, so each name must contain one. For example,
        // "DejaVuSerif.ttf" shows as "DejaVuSerif".
        view.setText(font.substring(0, font.lastIndexOf('.')));
        // The typeface is read from assets again on every bind.
        view.setTypeface(Typeface.createFromAsset(context.getAssets(), font));
        return view;
    }
}

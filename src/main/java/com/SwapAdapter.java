/*
 * Supplies photo paths to a GridView as square swap_item cells. Each cell is made as tall as the
 * grid's width divided by columnCount, and its image is loaded through ImageLoader.
 * DynamicGridView reorders photos during a drag by calling moveItem, which changes the list in
 * place and redraws the grid.
 */
package com;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.gardevo.lyricsvideomaker.myphotolyricalvideo.R;

import java.util.ArrayList;

/** The photos to arrange, in square cells of a grid of columnCount columns. */
public class SwapAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<String> items;
    public final int columnCount;

    public SwapAdapter(Context context, ArrayList<String> items, int columnCount) {
        this.context = context;
        this.items = items;
        this.columnCount = columnCount;
    }

    /** Moves the item at from to to, shifting those between. */
    public void moveItem(int from, int to) {
        // remove shifts the later items left before add inserts, so to is the item's final index:
        // in [a, b, c, d], moveItem(0, 2) gives [b, c, a, d].
        items.add(to, items.remove(from));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so after a move an id names a slot, not a photo.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.swap_item, parent, false);
        // The grid's width is 0 before it is laid out, so cells made then are 0 tall until getView
        // runs again.
        view.getLayoutParams().height = parent.getWidth() / columnCount;
        ImageLoader.with(context).load(items.get(position)).into((ImageView) view.findViewById(R.id.ivswap));
        return view;
    }
}

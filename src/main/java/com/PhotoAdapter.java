/*
 * Binds the more-apps catalog list to a RecyclerView of ad_item cells. Each bind sets the name,
 * clears the old icon and queues an icon download on the application's shared Volley queue. It
 * also sets a click that opens the store page for the item's package. The list is shared by
 * reference, so its owner fills it and then calls observable.notifyChanged to redraw.
 */
package com;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.gardevo.lyricsvideomaker.myphotolyricalvideo.R;
import com.gardevo.lyricsvideomaker.myphotolyricalvideo.font.Application;

import java.util.ArrayList;

/**
 * The more-apps catalog: each cell shows an app's name and icon, and a tap opens its store page.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ItemHolder> {

    public interface ItemListener {
    }

    public final Context context;
    /**
     * Held by reference: changes made by its owner show up only after notifyChanged.
     */
    public final ArrayList<PhotoItem> items;
    public final ItemListener listener;
    /** notifyChanged() makes the grid show the list again. */
    public final Observable observable = new Observable();

    /**
     * An inner class, so that it can call this adapter's notifyDataSetChanged; other classes
     * refresh the grid through the observable field.
     */
    public class Observable {
        public void notifyChanged() {
            notifyDataSetChanged();
        }
    }

    public PhotoAdapter(Context context, ArrayList<PhotoItem> items, ItemListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.ad_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        final PhotoItem item = items.get(position);
        holder.name.setText(item.name);
        // Clears the icon a recycled holder still shows from an earlier item, so that icon is not
        // seen while the new one downloads.
        holder.icon.setImageDrawable(null);
        Application application = Application.getInstance();
        // The shared queue is created on the first bind and reused by every later bind and by
        // anything else that reads this field.
        if (application.requestQueue == null) {
            application.requestQueue = Volley.newRequestQueue(application.getApplicationContext());
        }
        // maxWidth and maxHeight of 0 ask Volley for the image at full size; with no error
        // listener, a failed download leaves the icon empty.
        application.requestQueue.add(new ImageRequest(item.icon, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                holder.icon.setImageBitmap(bitmap);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, null));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The market scheme is handled by an installed store app; when there is none,
                    // startActivity throws ActivityNotFoundException, which is caught below to
                    // show a toast.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + item.packageName)));
                } catch (ActivityNotFoundException e) {
                    FileUtils.showToast(context, "No store app found");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the name and icon views once per inflated cell, so that every bind can reuse them.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final ImageView icon;

        public ItemHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tvappname);
            icon = view.findViewById(R.id.ivappicon);
        }
    }
}

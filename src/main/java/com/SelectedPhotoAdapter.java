/*
 * Shows the selected photo paths in selected_item cells, each with an ImageLoader thumbnail and a
 * remove button. The list is held by reference, so removing from it here changes the caller's
 * selection. After a removal GalleryActivity.refreshSelected updates the screen; this adapter does
 * not notify itself.
 */
package com;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardevo.lyricsvideomaker.myphotolyricalvideo.GalleryActivity;
import com.gardevo.lyricsvideomaker.myphotolyricalvideo.R;

import java.util.ArrayList;

/** The selected photos; each cell's remove button takes its photo out of the selection. */
public class SelectedPhotoAdapter extends RecyclerView.Adapter<SelectedPhotoAdapter.SelectedHolder> {
    public final Context context;
    public final ArrayList<String> selectedPaths;

    public SelectedPhotoAdapter(Context context, ArrayList<String> selectedPaths) {
        this.context = context;
        this.selectedPaths = selectedPaths;
    }

    @Override
    public SelectedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedHolder(LayoutInflater.from(context).inflate(R.layout.selected_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final SelectedHolder holder, int position) {
        ImageLoader.with(context).load(selectedPaths.get(position)).into(holder.photo);
        // The listener is replaced on every bind, so a recycled holder never removes the photo it
        // showed before.
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time rather than at bind, because earlier removals
                // shift the list and would make a bound index point at the wrong photo.
                int at = holder.getAdapterPosition();
                // A holder that is no longer in the adapter reports NO_POSITION, and a click on it
                // is ignored.
                if (at != RecyclerView.NO_POSITION) {
                    selectedPaths.remove(at);
                    GalleryActivity.refreshSelected(context);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return selectedPaths.size();
    }

    public static class SelectedHolder extends RecyclerView.ViewHolder {
        public final ImageView photo;
        public final ImageView remove;

        public SelectedHolder(View view) {
            super(view);
            photo = view.findViewById(R.id.ivselected);
            remove = view.findViewById(R.id.ivremove);
        }
    }
}

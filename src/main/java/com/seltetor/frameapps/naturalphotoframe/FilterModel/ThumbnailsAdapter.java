/*
 * Shows each ThumbnailItem as an image with its caption and turns a tap into a ThumbnailCallback
 * call. Items that carry a library Filter report that filter. The others report a number found by
 * counting, so the order of the list decides which own effect a tap means.
 */
package com.seltetor.frameapps.naturalphotoframe.FilterModel;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltetor.frameapps.naturalphotoframe.R;

import java.util.List;

public class ThumbnailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<ThumbnailItem> items;
    /**
     * Every tap goes to this callback, so it must not be null by the time a thumbnail is tapped.
     */
    private final ThumbnailCallback callback;

    public ThumbnailsAdapter(List<ThumbnailItem> items, ThumbnailCallback callback) {
        this.items = items;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates item_thumbnail into a bare anonymous holder, and each bind looks its views up
        // again.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumbnail, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ThumbnailItem item = items.get(position);
        ((ImageView) holder.itemView.findViewById(R.id.thumbnail)).setImageBitmap(item.image);
        ((TextView) holder.itemView.findViewById(R.id.name)).setText(item.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.filter != null) {
                    callback.onThumbnailClick(item.filter);
                } else {
                    // Counts the items with no filter that come before this one. With six library
                    // filters first, position 6 reports 0 and position 15 reports 9.
                    int filterId = 0;
                    for (int i = 0; i < position; i++) {
                        if (items.get(i).filter == null) {
                            filterId++;
                        }
                    }
                    callback.onThumbnailClick(filterId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

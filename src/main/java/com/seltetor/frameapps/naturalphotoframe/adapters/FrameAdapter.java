/*
 * Shows an array of drawables, one per row, and reports the position of the tapped row to an
 * ItemClickListener. StickerAdapter reuses it unchanged for stickers.
 */
package com.seltetor.frameapps.naturalphotoframe.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seltetor.frameapps.naturalphotoframe.R;
import com.seltetor.frameapps.naturalphotoframe.interfaces.ItemClickListener;

public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Drawable[] drawables;
    /**
     * Must be set through setOnItemClick before any tap, because onClick calls it without a null
     * check.
     */
    private ItemClickListener itemClickListener;

    public FrameAdapter(Context context, Drawable[] drawables) {
        this.drawables = drawables;
    }

    public void setOnItemClick(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root view of item_image must be an ImageView, since onBindViewHolder casts itemView
        // to one.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ImageView) holder.itemView).setImageDrawable(drawables[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position the row had when it was bound, which indexes drawables.
                itemClickListener.onClickRecyclerViewItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return drawables.length;
    }
}

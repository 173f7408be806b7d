/*
 * Binds a list of ItemInfo entries into RecyclerView rows inflated from single_adjustment, each
 * showing the item's name and an icon. onCreateViewHolder and onBindViewHolder only delegate to
 * buildViewHolder and bindItem. When the adapter is built with useBitmap true, every row shows the
 * one bitmap passed to the constructor instead of its own icon.
 */
package com.dorrotra.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrotra.R;
import com.dorrotra.model.ItemInfo;

import java.util.List;

/**
 * Lists adjustment tools. Each ItemInfo supplies a name, and getIcon() supplies a drawable
 * resource id for the icon.
 */
public class AdjustmentAdapter extends RecyclerView.Adapter {
    Context context;
    Bitmap bitmap;
    List<ItemInfo> items;
    Boolean useBitmap = false;

    public AdjustmentAdapter(Context context, List<ItemInfo> items,Boolean useBitmap,Bitmap bitmap) {
        this.context = context;
        this.items = items;
        this.useBitmap = useBitmap;
        this.bitmap = bitmap;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((AdjustmentViewHolder) viewHolder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView only reuses a
        // holder for the same position it was built for.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class AdjustmentViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView image;
        View card;

        public AdjustmentViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.textView);
            image = itemView.findViewById(R.id.imgv);
            card = itemView.findViewById(R.id.cv);
        }
    }

    public AdjustmentViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_adjustment, parent, false);

        return new AdjustmentViewHolder(view);
    }

    public void bindItem(final AdjustmentViewHolder holder, final int position) {
        holder.title.setText(items.get(position).getName());
        holder.image.setImageResource(items.get(position).getIcon());
        // setImageResource runs first, so with useBitmap true the bitmap replaces the icon that
        // was just set, and all rows show the same bitmap. With it false, the resource icon stays.
        if (useBitmap) {
            holder.image.setImageBitmap(bitmap);
        }
    }
}

/*
 * Lists a_2 objects in singleitem_filter rows, showing each one's b field as the image and its a
 * field as the title. The Android callbacks delegate to buildViewHolder and bindItem. Binding
 * reads only from the list entries.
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
import com.zomato.photofilters.b.a_2;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class FilterListAdapter extends RecyclerView.Adapter {
    Context context;
    Bitmap bitmap;
    private List<a_2> filters;
    GPUImage gpuFilter;

    public FilterListAdapter(Context context, Bitmap bitmap, List<a_2> filters) {
        this.filters = filters;
        this.context = context;
        this.bitmap = bitmap;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       return buildViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((FilterListViewHolder) viewHolder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused for the row it was
        // built for.
        return position;
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    public class FilterListViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView image;

        public FilterListViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txt);
            // Set once per holder, so every row shows its title at 15 scaled pixels.
            title.setTextSize(15);
            // Each holder creation replaces the adapter-wide gpuFilter with a new GPUImage, so the
            // field holds the instance from the most recently built holder.
            gpuFilter = new GPUImage(context);
            image = itemView.findViewById(R.id.imgv);
        }
    }

    public FilterListViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.singleitem_filter, parent, false);

        return new FilterListViewHolder(view);
    }

    public void bindItem(final FilterListViewHolder holder, final int position) {
        // Nothing is computed on bind: the image comes straight from the list entry, so whoever
        // builds the list must prepare the thumbnails.
        a_2 filter = filters.get(position);
        holder.image.setImageBitmap(filter.b);
        holder.title.setText(filter.a);
    }
}

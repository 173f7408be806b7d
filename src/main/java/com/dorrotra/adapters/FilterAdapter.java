/*
 * Shows a list of a_2 objects as rows from singleitem_filter, putting each object's b field in the
 * image and its a field in the label. Unlike the other adapters here, it is typed on
 * RecyclerView.ViewHolder and binds directly in onBindViewHolder, with no per-position view type.
 */
package com.dorrotra.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrotra.R;
import com.zomato.photofilters.b.a_2;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private List<a_2> items;

    public FilterAdapter(List<a_2> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        a_2 filter = items.get(position);

        // The cast holds because onCreateViewHolder only ever creates FilterViewHolder.
        FilterViewHolder filterViewHolder = (FilterViewHolder) holder;
        filterViewHolder.image.setImageBitmap(filter.b);
        filterViewHolder.label.setText(filter.a);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.singleitem_filter, parent, false);
        return new FilterViewHolder(view);
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView label;

        public FilterViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.imgv);
            this.label = view.findViewById(R.id.txt);
            // The size is set once per holder, so every row shows its label at 15 scaled pixels
            // whatever the layout declares.
            this.label.setTextSize(15);
        }
    }
}

/*
 * Renders one preview of a single source bitmap per filter name, doing the rendering on the UI
 * thread as each row is bound. bindItem passes the row position to FilterFactory.applyFilter
 * together with a GPUImage shared by the whole adapter. It then renders the source bitmap through
 * that GPUImage and hands the result to Glide. FilterFactory receives the position, not the name
 * text, so the names list must follow the same order.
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
import com.dorrotra.Utils.FilterFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class FilterPreviewAdapter extends RecyclerView.Adapter {
    Context context;
    Bitmap bitmap;
    List<String> items;
    /**
     * Created anew in each holder constructor, so the shared instance is the one from the most
     * recently built holder, and every bind goes through it.
     */
    GPUImage gpuFilter;
    RequestOptions options;

    public FilterPreviewAdapter(Context context, List<String> items, Bitmap bitmap) {
        options = new RequestOptions().placeholder(R.drawable.demo).centerCrop();
        this.context = context;
        this.items = items;
        this.bitmap = bitmap;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       return buildViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((FilterPreviewViewHolder) viewHolder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class FilterPreviewViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView preview;

        public FilterPreviewViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txt);
            title.setTextSize(15);
            gpuFilter  = new GPUImage(context);
            preview = itemView.findViewById(R.id.imgv);
        }
    }

    public FilterPreviewViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.singleitem_filter, parent, false);

        return new FilterPreviewViewHolder(view);
    }

    public void bindItem(final FilterPreviewViewHolder holder, final int position) {
        holder.title.setText(items.get(position));
        // This call must come before getBitmapWithFilterApplied, because the render uses whatever
        // filter gpuFilter holds at that moment.
        FilterFactory.applyFilter(position,context,gpuFilter);
         // getBitmapWithFilterApplied returns a new bitmap, so each bind synchronously renders a
         // copy of the source at full size before Glide displays it.
         Glide.with(context).load(gpuFilter.getBitmapWithFilterApplied(bitmap)).into(holder.preview);
    }
}

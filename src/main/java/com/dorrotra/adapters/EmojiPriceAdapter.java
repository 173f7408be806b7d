/*
 * Lists items with an icon and a title, and on each row shows either a forward icon or a download
 * icon with a price text. For rows after the first, the choice comes from a SettingsStore lookup
 * keyed by the row position as a string. The stored value for key "3" therefore governs the fourth
 * row, whatever item sits there. The caller passes the store in, so values written to it elsewhere
 * show up on the next bind.
 */
package com.dorrotra.adapters;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorrotra.R;
import com.dorrotra.model.ItemInfo;
import com.dorrotra.settings.SettingsStore;

import java.util.List;

public class EmojiPriceAdapter extends RecyclerView.Adapter {
    SettingsStore purchaseStore;
    Context context;
    List<ItemInfo> items;

    public EmojiPriceAdapter(Context context, List<ItemInfo> items,SettingsStore settingsStore) {
        purchaseStore = settingsStore;
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((EmojiPriceViewHolder) viewHolder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class EmojiPriceViewHolder extends RecyclerView.ViewHolder {
        public ImageView emojiImage,forwardIcon,downloadIcon;
        AppCompatTextView titleView,rupeeView;

        public EmojiPriceViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            rupeeView = itemView.findViewById(R.id.rupe);
            emojiImage = itemView.findViewById(R.id.emj);
            forwardIcon = itemView.findViewById(R.id.forward);
            downloadIcon = itemView.findViewById(R.id.download);
        }
    }

    public EmojiPriceViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.singleitem_emojiadp, parent, false);

        return new EmojiPriceViewHolder(view);
    }

    public void bindItem(final EmojiPriceAdapter.EmojiPriceViewHolder holder, final int position) {
        // getIcon() must be a drawable resource id. setImageResource loads it synchronously on the
        // UI thread.
        holder.emojiImage.setImageResource(items.get(position).getIcon());
        holder.titleView.setText(items.get(position).getName());

        // Row 0 never consults the store. It always shows the forward icon and hides both the
        // price and the download icon.
        if (position == 0) {
            holder.rupeeView.setVisibility(View.GONE);
            holder.forwardIcon.setVisibility(View.VISIBLE);
            holder.downloadIcon.setVisibility(View.GONE);
        } else {
            // Position 2, for example, reads preference "2". An empty stored value shows the
            // download icon and takes the price text from getDescription(); any other value shows
            // the forward icon. Every branch sets the visibility of all three views, so a recycled
            // holder keeps nothing from the row it showed before.
            if (purchaseStore.getPreference(String.valueOf(position)).isEmpty()) {
                holder.forwardIcon.setVisibility(View.GONE);
                holder.downloadIcon.setVisibility(View.VISIBLE);
                holder.rupeeView.setVisibility(View.VISIBLE);
                holder.rupeeView.setText(items.get(position).getDescription());
            } else {
                holder.forwardIcon.setVisibility(View.VISIBLE);
                holder.downloadIcon.setVisibility(View.GONE);
                holder.rupeeView.setVisibility(View.GONE);
            }
        }
    }
}

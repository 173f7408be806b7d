/*
 * Shows a list of drawable ids as images in rows inflated from the emoji layout, loading each one
 * with Glide. showMain picks which of the row's two ImageViews receives the image, and the other
 * is left untouched. The constructor creates the SettingsStore and keeps size only when showMain
 * is true.
 */
package com.dorrotra.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorrotra.R;
import com.dorrotra.settings.SettingsStore;
import com.bumptech.glide.Glide;

import java.util.List;

public class EmojiAdapter extends RecyclerView.Adapter {
    Context context;
    List<Integer> emojiIds;
    Boolean showMain;
    SettingsStore emojiStore;
    int size;


    /**
     * When showMain is false, emojiStore stays null and size stays 0.
     */
    public EmojiAdapter(Context context, List<Integer> emojiIds,Boolean showMain,int size) {
        if (showMain) {
            emojiStore = new SettingsStore(context);
            this.size = size;
        }
        this.context = context;
        this.emojiIds = emojiIds;
        this.showMain = showMain;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       return buildViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((EmojiViewHolder) viewHolder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return emojiIds.size();
    }

    public class EmojiViewHolder extends RecyclerView.ViewHolder {
        ImageView emojiView,mainEmojiView;

        public EmojiViewHolder(View itemView) {
            super(itemView);
            emojiView = itemView.findViewById(R.id.imageView);
            mainEmojiView = itemView.findViewById(R.id.mainemj);
        }
    }

    public EmojiViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.emoji, parent, false);

        return new EmojiViewHolder(view);
    }

    public void bindItem(final EmojiAdapter.EmojiViewHolder holder, final int position) {
       // Glide treats an Integer model as a resource id. showMain true targets the view with id
       // imageView, and false targets the view with id mainemj.
       if (showMain) {
           Glide.with(context).load(emojiIds.get(position)).into(holder.emojiView);
       } else {
           Glide.with(context).load(emojiIds.get(position)).into(holder.mainEmojiView);
       }
    }
}

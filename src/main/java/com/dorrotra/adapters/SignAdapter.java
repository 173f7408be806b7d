/*
 * Shows a list of strings, one per row inflated from singleitem_signadp, with each string placed
 * in the row's textView. The Android callbacks only delegate to buildViewHolder and bindItem.
 */
package com.dorrotra.adapters;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrotra.R;

import java.util.List;

public class SignAdapter extends RecyclerView.Adapter {
    Context context;
    List<String> items;

    public SignAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         return buildViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((SignViewHolder) viewHolder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView keeps a separate pool per row and
        // only reuses a holder for the position it was built for.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SignViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView label;

        public SignViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.textView);
        }
    }

    public SignViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.singleitem_signadp, parent, false);
        return new SignViewHolder(view);
    }

    public void bindItem(final SignViewHolder holder, final int position) {
        // The text is read from the list on every bind. After the caller changes items, it has to
        // notify the adapter before the rows show the new text.
        holder.label.setText(items.get(position));
    }
}

/*
 * Lists font names in the platform simple_list_item_1 row and draws each name in its own typeface
 * from the FontProvider. getView recycles rows through a holder stored as the view's tag.
 */
package com.dorrotra.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorrotra.model.FontProvider;

import java.util.List;

public class FontAdapter extends ArrayAdapter<String> {

    private final LayoutInflater inflater;
    private final FontProvider fonts;

    public FontAdapter(final Context context, final List<String> fontNames,final FontProvider fontProvider) {
        // Resource 0 is passed because getView inflates its own layout and never uses
        // ArrayAdapter's default view.
        super(context, 0, fontNames);
        inflater = LayoutInflater.from(context);
        fonts = fontProvider;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final FontViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // is stored as the tag. Otherwise the tag is that holder, because every view inflated here
        // gets one.
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            holder = new FontViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FontViewHolder) convertView.getTag();
        }
        final String font = getItem(position);
        // The typeface is set again on every call, so a recycled row never keeps the previous
        // row's font.
        holder.label.setTypeface(fonts.getTypeface(font));
        holder.label.setText(font);
        return convertView;
    }

    private static class FontViewHolder {
        TextView label;
        FontViewHolder(View view) {
            label = (TextView)view.findViewById(android.R.id.text1);
        }
    }
}

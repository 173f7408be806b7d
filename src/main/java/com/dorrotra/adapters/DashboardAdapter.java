/*
 * Builds a grid from ItemInfo rows inflated from singelitem_dashboard and turns each row's card
 * into a launcher for another screen or an email intent. bindItem sets the title from the item
 * list, loads the icon through Glide, and attaches a click listener. The listener's target depends
 * only on the row position, not on the item. The items list therefore has to follow the order of
 * the switch in bindItem: reordering it moves titles and icons but leaves each position's
 * destination unchanged.
 */
package com.dorrotra.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrotra.R;
import com.dorrotra.Utils.DialogHelper;
import com.dorrotra.Views.Activity.CoupleLab;
import com.dorrotra.Views.Activity.Custmization.AdjustmentActivity;
import com.dorrotra.Views.Activity.Custmization.DrawTextOnPhoto;
import com.dorrotra.Views.Activity.Custmization.FrameArt;
import com.dorrotra.Views.Activity.Custmization.MultiArt;
import com.dorrotra.Views.Activity.Custmization.MultiplePhotos;
import com.dorrotra.Views.Activity.Custmization.PhotoCropping;
import com.dorrotra.Views.Activity.Custmization.Signature;
import com.dorrotra.Views.Activity.Filters.ArenaFilters;
import com.dorrotra.Views.Activity.Filters.CartoonicFilter;
import com.dorrotra.Views.Activity.Filters.GalaxyFilters;
import com.dorrotra.Views.Activity.Filters.MoonFilters;
import com.dorrotra.Views.Activity.OnePixelLab;
import com.dorrotra.model.ItemInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

public class DashboardAdapter extends RecyclerView.Adapter {
    /**
     * Used as Glide's lifecycle owner, to resolve drawables and to start every launched screen.
     * startActivity is called on it without FLAG_ACTIVITY_NEW_TASK, which Android requires when
     * the context is not an Activity.
     */
    Context context;
    List<ItemInfo> items;

    public DashboardAdapter(Context context, List<ItemInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       return buildViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((DashboardViewHolder) viewHolder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder built for one row is only reused for
        // that same row.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class DashboardViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView image;
        View card;

        public DashboardViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txt);
            image = itemView.findViewById(R.id.imgv);
            card = itemView.findViewById(R.id.cv);
        }
    }

    public DashboardViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.singelitem_dashboard, parent, false);
        return new DashboardViewHolder(view);
    }

    /**
     * The image request and the click listener are rebuilt on every bind. setOnClickListener
     * replaces whatever listener a reused holder carried, so a tap always follows the current
     * bind.
     */
    public void bindItem(final DashboardViewHolder holder, final int position) {
        holder.title.setText(items.get(position).getName());
        RequestBuilder<Drawable> requestBuilder;
        // Row 13 shows R.drawable.sign instead of its item's drawable. Every other row uses
        // getIcon() as a drawable resource id.
        if (position ==13) {
            requestBuilder = Glide.with(this.context).load(R.drawable.sign);
        } else {
            // getIcon() is resolved to a Drawable here before Glide sees it. An id that is not a
            // drawable resource therefore throws Resources.NotFoundException at this call rather
            // than failing inside Glide.
            requestBuilder = Glide.with(this.context).load(context.getResources().getDrawable(items.get(position).getIcon()));
        }
        requestBuilder.into(holder.image);
        // The listener captures the final position given at bind time and uses it for every tap
        // until the holder is bound again.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Positions 0 to 21 each have a case. Any other position, such as a row added past
                // 21, falls to default and does nothing on tap.
                switch (position) {
                    case 0:
                        context.startActivity(new Intent(context, ArenaFilters.class));
                        break;

                    case 1:
                        context.startActivity(new Intent(context, GalaxyFilters.class));
                        break;

                    case 2:
                        context.startActivity(new Intent(context, MoonFilters.class));
                        break;

                    case 3:
                        context.startActivity(new Intent(context, CartoonicFilter.class));
                        break;

                    case 4:
                        context.startActivity(new Intent(context, MultiplePhotos.class));
                        break;

                    case 5:
                        // Cases 5 to 11 launch FrameArt or MultiArt with one boolean extra set to
                        // true. The rows differ only in which key is sent; for example, position 8
                        // sends toyart to MultiArt.
                        intent = new Intent(context, FrameArt.class);
                        intent.putExtra("frameart",true);
                        context.startActivity(intent);
                        break;

                    case 6:
                        intent = new Intent(context, MultiArt.class);
                        intent.putExtra("dateart",true);
                        context.startActivity(intent);
                        break;

                    case 7:
                        intent = new Intent(context, MultiArt.class);
                        intent.putExtra("textart",true);
                        context.startActivity(intent);
                        break;

                    case 8:
                        intent = new Intent(context, MultiArt.class);
                        intent.putExtra("toyart",true);
                        context.startActivity(intent);
                        break;

                    case 9:
                        intent = new Intent(context, MultiArt.class);
                        intent.putExtra("animalart",true);
                        context.startActivity(intent);
                        break;

                    case 10:
                        intent = new Intent(context, MultiArt.class);
                        intent.putExtra("babyart",true);
                        context.startActivity(intent);
                        break;

                    case 11:
                        intent = new Intent(context, MultiArt.class);
                        intent.putExtra("funart",true);
                        context.startActivity(intent);
                        break;

                    case 12:
                        context.startActivity(new Intent(context, OnePixelLab.class));
                        break;

                    case 13:
                        context.startActivity(new Intent(context, Signature.class));
                        break;

                    case 14:
                        context.startActivity(new Intent(context, DrawTextOnPhoto.class));
                        break;

                    case 15:
                        // Positions 15, 17 and 18 all open AdjustmentActivity: 15 with no extra,
                        // 17 with photovignette set to true and 18 with sharpness set to true.
                        context.startActivity(new Intent(context, AdjustmentActivity.class));
                        break;

                    case 16:
                        context.startActivity(new Intent(context, PhotoCropping.class));
                        break;

                    case 17:
                        intent = new Intent(context, AdjustmentActivity.class);
                        intent.putExtra("photovignette", true);
                        context.startActivity(intent);
                        break;

                    case 18:
                        intent = new Intent(context, AdjustmentActivity.class);
                        intent.putExtra("sharpness", true);
                        context.startActivity(intent);
                        break;

                    case 19:
                        context.startActivity(new Intent(context, CoupleLab.class));
                        break;

                    case 20:
                        // i is declared inside case 20, but its scope is the whole switch block.
                        // Case 21 reuses the declaration and assigns it before use.
                        Intent i;
                        try {
                            i = new Intent(Intent.ACTION_SENDTO); // it's not ACTION_SEND
                            // A mailto: URI with ACTION_SENDTO limits the match to apps that
                            // handle email. The recipient and subject go in as extras.
                            i.setData(Uri.parse("mailto:"));
                            i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@photolab.example"});
                            i.putExtra(Intent.EXTRA_SUBJECT, "Baby Photo Lab Bug Report");
                            context.startActivity(i);
                        } catch (android.content.ActivityNotFoundException ex) {
                            // startActivity throws this when no installed app handles the mailto
                            // intent, so the user gets an alert instead of a crash.
                            DialogHelper.instance.showAlert(context, "Pleas install Gmail or other Email Apps");
                        }
                        break;

                    case 21:
                        try {
                            i = new Intent(Intent.ACTION_SENDTO); // it's not ACTION_SEND
                            i.setData(Uri.parse("mailto:"));
                            i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@photolab.example"});
                            // Same intent as case 20 with a different subject, so both rows write
                            // to the same recipient but can be told apart.
                            i.putExtra(Intent.EXTRA_SUBJECT, "Baby Photo Lab Feedback");
                            context.startActivity(i);
                        } catch (android.content.ActivityNotFoundException ex) {
                            DialogHelper.instance.showAlert(context, "Pleas install Gmail or other Email Apps");
                        }
                        break;

                    default:
                        break;
                }
            }
        });
    }
}

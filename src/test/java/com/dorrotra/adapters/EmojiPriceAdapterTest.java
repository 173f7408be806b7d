/*
 * Checks how EmojiPriceAdapter shows the lock state of each pack row. Three packs are built, and
 * SettingsStore marks the pack at position 2 as bought under the key "2". Each row is created with
 * its position as view type, then bound. The test reads the visibility of the rupe, forward and
 * download views and the price text.
 */
package com.dorrotra.adapters;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.dorrotra.R;
import com.dorrotra.model.ItemInfo;
import com.dorrotra.settings.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmojiPriceAdapterTest {

    @Test
    public void firstRowIsOpenAndOtherRowsShowThePriceUntilBought() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<ItemInfo> packs = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ItemInfo pack = new ItemInfo();
            pack.setName("Pack " + i);
            pack.setIcon(android.R.drawable.star_on);
            // The description doubles as the price text, so pack i shows "$i" in rupe while it is
            // unpaid.
            pack.description = "$" + i;
            packs.add(pack);
        }
        SettingsStore store = new SettingsStore(activity);
        // The key is the position as a string and the value is "bought", which is why row 2 ends
        // up looking like the always-open row 0.
        store.putPreference("2", "bought");
        EmojiPriceAdapter adapter = new EmojiPriceAdapter(activity, packs, store);
        FrameLayout parent = new FrameLayout(activity);

        int[][] expected = {
                // rupe, forward, download
                {View.GONE, View.VISIBLE, View.GONE},
                {View.VISIBLE, View.GONE, View.VISIBLE},
                {View.GONE, View.VISIBLE, View.GONE}};
        RecyclerView.ViewHolder[] rows = new RecyclerView.ViewHolder[3];
        for (int position = 0; position < 3; position++) {
            // The position is passed as the view type, and every holder is kept so that a row can
            // be bound again later.
            RecyclerView.ViewHolder holder = rows[position] = adapter.onCreateViewHolder(parent, position);
            adapter.onBindViewHolder(holder, position);
            View row = holder.itemView;
            assertEquals(expected[position][0], row.findViewById(R.id.rupe).getVisibility());
            assertEquals(expected[position][1], row.findViewById(R.id.forward).getVisibility());
            assertEquals(expected[position][2], row.findViewById(R.id.download).getVisibility());
        }
        // Binding a row again leaves the row created after it as it was.
        adapter.onBindViewHolder(rows[1], 1);
        assertEquals(View.GONE, rows[2].itemView.findViewById(R.id.rupe).getVisibility());
        // A fresh holder for unpaid row 1 shows that pack's description, "$1", in rupe.
        RecyclerView.ViewHolder unpaid = adapter.onCreateViewHolder(parent, 1);
        adapter.onBindViewHolder(unpaid, 1);
        assertEquals("$1", ((android.widget.TextView) unpaid.itemView.findViewById(R.id.rupe)).getText().toString());
    }
}

/*
 * Checks the offsets GridSpacingDecoration gives cells of a three-column grid, with and without
 * the outer border. grid() builds a real RecyclerView of 50px-high cells and lays it out at
 * 300x600 so that its children exist. offsets() then asks the decoration for one child's Rect.
 * RecyclerTouchListenerTest reuses grid().
 */
package com.dorrotra.Utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GridSpacingDecorationTest {

    /**
     * At 300x600 with 50px rows, up to 36 items are laid out, so getChildAt(position) finds the
     * child for that adapter position.
     */
    static RecyclerView grid(Activity activity, int rows) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View cell = new View(parent.getContext());
                cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(cell) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return rows;
            }
        });
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 300, 600);
        return recyclerView;
    }

    private static Rect offsets(GridSpacingDecoration decoration, RecyclerView recyclerView, int position) {
        Rect rect = new Rect();
        decoration.getItemOffsets(rect, recyclerView.getChildAt(position), recyclerView, new RecyclerView.State());
        return rect;
    }

    @Test
    public void withEdgesEveryCellGetsEqualGapsAndTheOuterBorder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = grid(activity, 6);
        GridSpacingDecoration decoration = new GridSpacingDecoration(3, 30, true);
        // With the border and spacing 30 over 3 columns, left is 30 - column*10 and right is
        // (column+1)*10. Every cell gives up 40px across, and neighbouring gaps add up to 30
        // (10+20, 20+10).
        assertEquals(new Rect(30, 30, 10, 30), offsets(decoration, recyclerView, 0));
        assertEquals(new Rect(20, 30, 20, 30), offsets(decoration, recyclerView, 1));
        assertEquals(new Rect(10, 30, 30, 30), offsets(decoration, recyclerView, 2));
        // Position 3 starts the second row, so its top is 0: only the first row carries the outer
        // top of 30, while every row gets a bottom of 30.
        assertEquals(new Rect(30, 0, 10, 30), offsets(decoration, recyclerView, 3));
    }

    @Test
    public void withoutEdgesOnlyTheInnerGapsAreSpaced() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = grid(activity, 6);
        GridSpacingDecoration decoration = new GridSpacingDecoration(3, 30, false);
        // Without the border, left is column*10 and right is 30 - (column+1)*10. Each cell gives
        // up 20px, the inner gaps still add up to 30, and the outer sides stay 0.
        assertEquals(new Rect(0, 0, 20, 0), offsets(decoration, recyclerView, 0));
        assertEquals(new Rect(10, 0, 10, 0), offsets(decoration, recyclerView, 1));
        assertEquals(new Rect(20, 0, 0, 0), offsets(decoration, recyclerView, 2));
        // Rows after the first get the 30px gap as their top; bottoms are always 0.
        assertEquals(new Rect(0, 30, 20, 0), offsets(decoration, recyclerView, 3));
    }
}

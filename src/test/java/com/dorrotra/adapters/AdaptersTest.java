/*
 * Unit tests for the RecyclerView adapters, run directly without a RecyclerView. Each test goes
 * through bind, which creates a holder for a position's view type, gives it a fixed 200 px layout,
 * binds it and drains the main looper. The tests then read the bound views. A fresh host activity
 * and parent FrameLayout are made before each test, and every test runs under the
 * ScreenTestSupport.directGlide rule.
 */
package com.dorrotra.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrotra.R;
import com.dorrotra.ScreenTestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdaptersTest {
    private AppCompatActivity activity;
    /**
     * Parent passed to onCreateViewHolder; it is never attached, so holders are inflated against
     * it but laid out by hand in bind.
     */
    private FrameLayout parent;

    @Rule
    public final TestRule glide = ScreenTestSupport.directGlide();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        parent = new FrameLayout(activity);
    }

    private RecyclerView.ViewHolder bind(RecyclerView.Adapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        // Measures and lays out the item at an exact 200x200 before binding, so the views have a
        // non-zero size when their content is set.
        int size = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
        holder.itemView.measure(size, size);
        holder.itemView.layout(0, 0, 200, 200);
        adapter.onBindViewHolder(holder, position);
        // Work the bind posts to the main thread runs here, so callers can assert on the views as
        // soon as bind returns.
        ShadowLooper.idleMainLooper();
        return holder;
    }

    private static Bitmap bitmap() {
        // An 8x8 mutable bitmap filled with green, used both as a row thumbnail and as an
        // adapter's source picture.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        return bitmap;
    }

    @Test
    public void emojiRowsLoadTheirDrawableIntoTheViewOfTheirMode() {
        // With the boolean true the demo drawable lands in imageView and mainemj stays empty; with
        // false it lands in mainemj.
        RecyclerView.ViewHolder grid = bind(new EmojiAdapter(activity, Arrays.asList(R.drawable.demo), true, 0), 0);
        assertNotNull(((ImageView) grid.itemView.findViewById(R.id.imageView)).getDrawable());
        assertNull(((ImageView) grid.itemView.findViewById(R.id.mainemj)).getDrawable());

        RecyclerView.ViewHolder main = bind(new EmojiAdapter(activity, Arrays.asList(R.drawable.demo), false, -99), 0);
        assertNotNull(((ImageView) main.itemView.findViewById(R.id.mainemj)).getDrawable());
    }

    @Test
    public void filterRowsShowTheThumbnailAndName() {
        // Field a carries the row name and b the thumbnail; both adapters must render them into
        // txt and imgv.
        com.zomato.photofilters.b.a_2 item = new com.zomato.photofilters.b.a_2();
        item.a = "Neptune";
        item.b = bitmap();
        for (RecyclerView.Adapter adapter : new RecyclerView.Adapter[]{
                new FilterAdapter(Collections.singletonList(item), activity),
                new FilterListAdapter(activity, bitmap(), Collections.singletonList(item))}) {
            RecyclerView.ViewHolder row = bind(adapter, 0);
            assertEquals("Neptune", ((TextView) row.itemView.findViewById(R.id.txt)).getText().toString());
            assertNotNull(((ImageView) row.itemView.findViewById(R.id.imgv)).getDrawable());
        }
    }

    @Test
    public void previewRowsShowTheNameAndSetThatPositionsFilter() {
        FilterPreviewAdapter adapter = new FilterPreviewAdapter(activity, Arrays.asList("Sketch", "Peacock", "Painting"), bitmap());
        RecyclerView.ViewHolder row = bind(adapter, 2);
        assertEquals("Painting", ((TextView) row.itemView.findViewById(R.id.txt)).getText().toString());
        assertNotNull(((ImageView) row.itemView.findViewById(R.id.imgv)).getDrawable());
        // Binding position 2 must also set the adapter's gpuFilter to that row's filter, a
        // GPUImageKuwaharaFilter for "Painting".
        assertSame(jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter.class, adapter.gpuFilter.getFilter().getClass());
    }

    @Test
    public void rebindingARowLeavesTheRowCreatedAfterItAlone() {
        EmojiAdapter emojis = new EmojiAdapter(activity, Arrays.asList(R.drawable.demo, R.drawable.a1), true, 0);
        RecyclerView.ViewHolder first = bind(emojis, 0);
        ImageView second = bind(emojis, 1).itemView.findViewById(R.id.imageView);
        // The drawable object of row 1 is kept, so the assertSame below shows that rebinding
        // holder 0 did not touch row 1's view.
        Object shown = second.getDrawable();
        emojis.onBindViewHolder(first, 0);
        ShadowLooper.idleMainLooper();
        assertSame(shown, second.getDrawable());

        SignAdapter signs = new SignAdapter(activity, Arrays.asList("J. Doe", "K. Roe"));
        first = bind(signs, 0);
        TextView label = bind(signs, 1).itemView.findViewById(R.id.textView);
        // Rebinding row 0 must not rewrite the label of the row bound after it, which keeps
        // reading "K. Roe".
        signs.onBindViewHolder(first, 0);
        assertEquals("K. Roe", label.getText().toString());
    }
}

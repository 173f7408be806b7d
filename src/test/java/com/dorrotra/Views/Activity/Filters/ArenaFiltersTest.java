/*
 * Robolectric tests for ArenaFilters. Tapping a grid entry shows the photo through the entry at
 * that position of the list returned for the screen, and apply stores the shown bitmap. The
 * filtered helper rebuilds each expected bitmap from the same list, so samePixels can compare
 * exactly. With two photos, myrv serves the first photo and crushrv the second.
 */
package com.dorrotra.Views.Activity.Filters;

import static com.dorrotra.ScreenTestSupport.assertBannerAndInterstitialBack;
import static com.dorrotra.ScreenTestSupport.samePixels;
import static com.dorrotra.ScreenTestSupport.storePhotos;
import static com.dorrotra.ScreenTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;

import com.dorrotra.R;
import com.dorrotra.Utils.BitmapStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArenaFiltersTest {

    /**
     * Passes a mutable ARGB_8888 copy to the entry at position, so the bitmap passed in stays
     * untouched and can be reused for comparison.
     */
    private static Bitmap filtered(ArenaFilters screen, int position, Bitmap photo) {
        return com.zomato.photofilters.a_2.a(screen).get(position).a(photo.copy(Bitmap.Config.ARGB_8888, true));
    }

    @Test
    public void onePhotoTapShowsThatFilterAndApplySavesIt() {
        storePhotos(false);
        Bitmap photo = BitmapStorage.loadBitmap(org.robolectric.RuntimeEnvironment.getApplication(), false);
        ArenaFilters screen = Robolectric.buildActivity(ArenaFilters.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.crushrv);
        // The grid has one row per entry of the list.
        assertEquals(com.zomato.photofilters.a_2.a(screen).size(), grid.getAdapter().getItemCount());

        tap(grid, 2);
        Bitmap shown = screen.justBabyGpuView.getBitmapWithFilterApplied();
        // The shown bitmap equals entry 2 on the photo and differs from the raw photo, so the
        // check cannot pass on an unfiltered image.
        assertTrue(samePixels(filtered(screen, 2, photo), shown));
        assertFalse(samePixels(photo, shown));
        // justbaby's background wraps the very same Bitmap instance that is shown.
        assertSame(shown, ((BitmapDrawable) screen.findViewById(R.id.justbaby).getBackground()).getBitmap());

        screen.findViewById(R.id.apply).performClick();
        assertTrue(samePixels(shown, BitmapStorage.loadBitmap(screen, false)));
        assertBannerAndInterstitialBack(screen);
    }

    @Test
    public void twoPhotosEachGridFiltersItsOwnPhotoAndApplySavesBoth() {
        storePhotos(true);
        // Both slots are read before the screen opens, so expectations are built from the
        // unfiltered photos.
        Bitmap first = BitmapStorage.loadBitmap(org.robolectric.RuntimeEnvironment.getApplication(), true);
        Bitmap second = BitmapStorage.loadBitmap(org.robolectric.RuntimeEnvironment.getApplication(), false);
        ArenaFilters screen = Robolectric.buildActivity(ArenaFilters.class).setup().get();

        tap((RecyclerView) screen.findViewById(R.id.myrv), 1);
        // crushtext switches to the second photo's grid before crushrv is tapped.
        screen.findViewById(R.id.crushtext).performClick();
        tap((RecyclerView) screen.findViewById(R.id.crushrv), 3);

        // Entry 1 on the first photo goes to meGpuView and entry 3 on the second to crushGpuView;
        // apply then saves each one to its own slot.
        assertTrue(samePixels(filtered(screen, 1, first), screen.meGpuView.getBitmapWithFilterApplied()));
        assertTrue(samePixels(filtered(screen, 3, second), screen.crushGpuView.getBitmapWithFilterApplied()));
        screen.findViewById(R.id.apply).performClick();
        assertTrue(samePixels(screen.meGpuView.getBitmapWithFilterApplied(), BitmapStorage.loadBitmap(screen, true)));
        assertTrue(samePixels(screen.crushGpuView.getBitmapWithFilterApplied(), BitmapStorage.loadBitmap(screen, false)));
    }
}

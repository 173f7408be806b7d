/*
 * Tests the two filter screens (MoonFilters and GalaxyFilters) end to end under Robolectric with
 * native graphics. Each test first stores one or two photos through ScreenTestSupport.storePhotos,
 * then builds the activity and taps rows in its RecyclerView grids. It checks the filter view's
 * output against FilterPresets or a GPUImage filter class, presses apply and reads the saved slots
 * back through BitmapStorage. The boolean slot matters throughout: true holds the first of two
 * photos and false holds the single photo or the second one. Scroll checks idle the main looper
 * after each step so the layout positions being read are current.
 */
package com.dorrotra.Views.Activity.Filters;

import static com.dorrotra.ScreenTestSupport.assertBannerAndInterstitialBack;
import static com.dorrotra.ScreenTestSupport.samePixels;
import static com.dorrotra.ScreenTestSupport.storePhotos;
import static com.dorrotra.ScreenTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrotra.R;
import com.dorrotra.Utils.BitmapStorage;
import com.dorrotra.imageprocessing.FilterPresets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoonAndGalaxyFiltersTest {

    @Test
    public void moonOnePhotoShowsTheTappedPresetScrollsOnFromAPartRowAndSaves() {
        storePhotos(false);
        Bitmap photo = BitmapStorage.loadBitmap(RuntimeEnvironment.getApplication(), false);
        MoonFilters screen = Robolectric.buildActivity(MoonFilters.class).setup().get();
        // crushrv is the grid used in one-photo mode here, and it has one row per preset; the 17
        // matches the preset count asserted in ImagingTest.
        RecyclerView grid = screen.findViewById(R.id.crushrv);
        assertEquals(17, grid.getAdapter().getItemCount());

        tap(grid, 5);
        // Builds the expected picture independently by running preset 5's a on a mutable ARGB_8888
        // copy, so whatever a does to its argument leaves photo unchanged.
        Bitmap expected = FilterPresets.createAllFilters(screen).get(5).a(photo.copy(Bitmap.Config.ARGB_8888, true));
        assertTrue(samePixels(expected, screen.justBabyView.getBitmapWithFilterApplied()));

        GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();
        // Puts the first row exactly at the top, then scrolls by half its height so the top row is
        // only partly shown before last is recorded.
        grid.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        grid.scrollBy(0, layout.findViewByPosition(0).getHeight() / 2);
        ShadowLooper.idleMainLooper();
        int last = layout.findLastVisibleItemPosition();
        screen.scrolldown(null);
        // scrolldown animates, so the looper runs two seconds of clock time for the scroll to
        // finish; afterwards a fully visible row must lie beyond the last row that was visible
        // before the press.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(layout.findLastCompletelyVisibleItemPosition() > last);

        screen.findViewById(R.id.apply).performClick();
        // Apply must write exactly the filtered preview into slot false, pixel for pixel.
        assertTrue(samePixels(expected, BitmapStorage.loadBitmap(screen, false)));
        assertBannerAndInterstitialBack(screen);
    }

    @Test
    public void moonRowsBoundAgainAfterScrollingShowTheirOwnThumbnails() {
        storePhotos(false);
        MoonFilters screen = Robolectric.buildActivity(MoonFilters.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.crushrv);
        GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();
        // Dragged 50 px at a time: to the end, two rows up, and down again.
        for (int steps : new int[] {20, -4, 4}) {
            // Math.abs gives the number of 50 px steps and signum their direction, so -4 means
            // four steps of -50 px (200 px up).
            for (int step = 0; step < Math.abs(steps); step++) {
                grid.scrollBy(0, 50 * Integer.signum(steps));
                ShadowLooper.idleMainLooper();
            }
        }
        for (int position = layout.findFirstVisibleItemPosition(); position <= layout.findLastVisibleItemPosition(); position++) {
            ImageView thumbnail = layout.findViewByPosition(position).findViewById(R.id.imgv);
            // assertSame compares identity: a recycled holder that kept another row's thumbnail
            // would show a different bitmap object than that row's b.
            assertSame(screen.crushPhotoFilters.get(position).b, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap());
        }
    }

    @Test
    public void moonTwoPhotosFiltersTheFirstPhotoAndSavesBoth() {
        storePhotos(true);
        Bitmap first = BitmapStorage.loadBitmap(RuntimeEnvironment.getApplication(), true);
        MoonFilters screen = Robolectric.buildActivity(MoonFilters.class).setup().get();
        // In two-photo mode the myrv grid filters meView, and slot true (the first photo) is the
        // expected input.
        tap((RecyclerView) screen.findViewById(R.id.myrv), 0);
        Bitmap expected = FilterPresets.createAllFilters(screen).get(0).a(first.copy(Bitmap.Config.ARGB_8888, true));
        assertTrue(samePixels(expected, screen.meView.getBitmapWithFilterApplied()));
        screen.findViewById(R.id.apply).performClick();
        assertTrue(samePixels(expected, BitmapStorage.loadBitmap(screen, true)));
        // The second photo is saved too, taken from crushView's current output even though no
        // crushView filter was tapped.
        assertTrue(samePixels(screen.crushView.getBitmapWithFilterApplied(), BitmapStorage.loadBitmap(screen, false)));
    }

    @Test
    public void galaxyMoreReachesTheLastRowAndEachNameSetsItsFilter() {
        storePhotos(false);
        GalaxyFilters screen = Robolectric.buildActivity(GalaxyFilters.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.myrv);
        // myrv has 28 rows; nine presses, each given two seconds to animate, must bring the last
        // one, position 27, into view.
        assertEquals(28, grid.getAdapter().getItemCount());
        for (int press = 0; press < 9; press++) {
            screen.scrolldown(null);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
        assertEquals(27, ((GridLayoutManager) grid.getLayoutManager()).findLastVisibleItemPosition());
        // Each row is {position, label, filter class}; positions 13 and 22 both read Inkwell and
        // both set a GPUImageGrayscaleFilter, so duplicate names map to the same filter type.
        Object[][] expected = {{0, "Sketch", GPUImageSketchFilter.class}, {7, "Toon", GPUImageToonFilter.class},
                {8, "Invert", GPUImageColorInvertFilter.class}, {9, "Vignette", GPUImageVignetteFilter.class},
                {13, "Inkwell", GPUImageGrayscaleFilter.class}, {22, "Inkwell", GPUImageGrayscaleFilter.class},
                {27, "Glass", GPUImageGlassSphereFilter.class}};
        for (Object[] row : expected) {
            int position = (Integer) row[0];
            tap(grid, position);
            // The label is read after the tap, from the view currently at that position, so a
            // rebound row that showed the wrong name would fail here.
            TextView label = grid.getLayoutManager().findViewByPosition(position).findViewById(R.id.txt);
            assertEquals(row[1], label.getText().toString());
            assertSame(row[2], screen.justBabyView.getFilter().getClass());
        }
        screen.findViewById(R.id.apply).performClick();
        // The last tapped filter (position 27) is the one whose output apply saves to slot false.
        assertTrue(samePixels(screen.justBabyView.getBitmapWithFilterApplied(), BitmapStorage.loadBitmap(screen, false)));
        assertBannerAndInterstitialBack(screen);
    }

    @Test
    public void galaxyTwoPhotosSendsEachGridToItsOwnPhoto() {
        storePhotos(true);
        GalaxyFilters screen = Robolectric.buildActivity(GalaxyFilters.class).setup().get();
        // In GalaxyFilters the grids cross over: a tap in crushrv sets meView's filter, while the
        // later tap in myrv sets crushView's.
        tap((RecyclerView) screen.findViewById(R.id.crushrv), 8);
        assertSame(GPUImageColorInvertFilter.class, screen.meView.getFilter().getClass());
        screen.findViewById(R.id.crushtext).performClick();
        tap((RecyclerView) screen.findViewById(R.id.myrv), 7);
        assertSame(GPUImageToonFilter.class, screen.crushView.getFilter().getClass());
        screen.findViewById(R.id.apply).performClick();
        // Apply saves meView's output to slot true and crushView's to slot false, each with its
        // own filter.
        assertTrue(samePixels(screen.meView.getBitmapWithFilterApplied(), BitmapStorage.loadBitmap(screen, true)));
        assertTrue(samePixels(screen.crushView.getBitmapWithFilterApplied(), BitmapStorage.loadBitmap(screen, false)));
    }
}

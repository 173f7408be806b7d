/*
 * Robolectric tests for CartoonicFilter. The screen cartoonises the photo on a background thread
 * with OpenCV, fills the filter grid when done, and then filters the cartoon on tap. Tests wait
 * for the adapter with awaitGrid and compare shown and saved bitmaps with samePixels. They also
 * check that a pause and resume keeps the result, and that the screen reports an error when OpenCV
 * is marked unloaded.
 */
package com.dorrotra.Views.Activity.Filters;

import static com.dorrotra.ScreenTestSupport.assertBannerAndInterstitialBack;
import static com.dorrotra.ScreenTestSupport.await;
import static com.dorrotra.ScreenTestSupport.samePixels;
import static com.dorrotra.ScreenTestSupport.storePhotos;
import static com.dorrotra.ScreenTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrotra.R;
import com.dorrotra.Utils.BitmapStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.OpenCVLoader;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CartoonicFilterTest {

    /** Lets the cartoon thread finish and its results reach the screen. */
    private static void awaitGrid(RecyclerView grid) throws InterruptedException {
        // Polls up to 200 times at 50 ms, 10 seconds in all; sleeping lets the background thread
        // run, and idling runs what it posted to the main looper. On timeout it returns quietly
        // and the caller's assertions fail.
        for (int i = 0; i < 200 && grid.getAdapter() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void onePhotoIsCartoonisedFilteredOnTapAndSaved() throws Exception {
        storePhotos(false);
        Bitmap photo = BitmapStorage.loadBitmap(RuntimeEnvironment.getApplication(), false);
        CartoonicFilter screen = Robolectric.buildActivity(CartoonicFilter.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.crushrv);
        awaitGrid(grid);
        // The progress view pg is hidden once the grid is filled.
        assertEquals(View.GONE, screen.findViewById(R.id.pg).getVisibility());
        Bitmap cartoon = screen.gpuImageJustBaby.getBitmapWithFilterApplied();
        // The cartoon keeps the photo's width but changes its pixels.
        assertEquals(photo.getWidth(), cartoon.getWidth());
        assertFalse(samePixels(photo, cartoon));

        tap(grid, 1);
        // Filters apply on top of the cartoon, not the raw photo, so the expected bitmap starts
        // from a mutable copy of the cartoon.
        Bitmap expected = com.zomato.photofilters.a_2.a(screen).get(1).a(cartoon.copy(Bitmap.Config.ARGB_8888, true));
        assertTrue(samePixels(expected, screen.gpuImageJustBaby.getBitmapWithFilterApplied()));
        screen.findViewById(R.id.apply).performClick();
        // Apply saves the filtered cartoon into the false slot.
        assertTrue(samePixels(expected, BitmapStorage.loadBitmap(screen, false)));
        assertBannerAndInterstitialBack(screen);
    }

    @Test
    public void aResumedScreenKeepsItsCartoonAndGridSpacing() throws Exception {
        storePhotos(false);
        ActivityController<CartoonicFilter> controller = Robolectric.buildActivity(CartoonicFilter.class).setup();
        CartoonicFilter screen = controller.get();
        RecyclerView grid = screen.findViewById(R.id.crushrv);
        awaitGrid(grid);
        Bitmap cartoon = screen.crushBitmap;
        // Pausing and resuming must neither produce a different cartoon nor add a second item
        // decoration to the grid.
        controller.pause().resume();
        // Waits until pg is hidden again after the resume.
        await(() -> screen.findViewById(R.id.pg).getVisibility() == View.GONE);
        assertTrue(samePixels(cartoon, screen.crushBitmap));
        assertEquals(1, grid.getItemDecorationCount());
    }

    @Test
    public void twoPhotosAreBothCartoonised() throws Exception {
        storePhotos(true);
        CartoonicFilter screen = Robolectric.buildActivity(CartoonicFilter.class).setup().get();
        // Both grids are waited for, since each photo is cartoonised before its grid fills.
        awaitGrid((RecyclerView) screen.findViewById(R.id.myrv));
        awaitGrid((RecyclerView) screen.findViewById(R.id.crushrv));
        tap((RecyclerView) screen.findViewById(R.id.myrv), 2);
        screen.findViewById(R.id.apply).performClick();
        assertTrue(samePixels(screen.gpuImageMe.getBitmapWithFilterApplied(), BitmapStorage.loadBitmap(screen, true)));
        assertTrue(samePixels(screen.gpuImageCrush.getBitmapWithFilterApplied(), BitmapStorage.loadBitmap(screen, false)));
        // The false slot differs from gpuImageMe's output, so the two slots were not saved from
        // the same view.
        assertFalse(samePixels(screen.gpuImageMe.getBitmapWithFilterApplied(), BitmapStorage.loadBitmap(screen, false)));
    }

    @Test
    public void withoutOpenCvTheScreenSaysSoAndBuildsNoGrid() throws Exception {
        // The static field loaded of OpenCVLoader is set to false by reflection, so the screen
        // treats OpenCV as unavailable. The old value is restored in finally, so later tests in
        // the same JVM still see it loaded.
        Field loaded = OpenCVLoader.class.getDeclaredField("loaded");
        loaded.setAccessible(true);
        Object before = loaded.get(null);
        loaded.set(null, Boolean.FALSE);
        try {
            storePhotos(false);
            CartoonicFilter screen = Robolectric.buildActivity(CartoonicFilter.class).setup().get();
            ShadowLooper.idleMainLooper();
            // The screen shows an error toast and never sets the grid adapter.
            assertEquals("Something went wrong.Pleas try again later", ShadowToast.getTextOfLatestToast());
            assertNull(((RecyclerView) screen.findViewById(R.id.crushrv)).getAdapter());
            // Clicking scrolldown must not throw while the grid has no adapter.
            screen.findViewById(R.id.scrolldown).performClick();
        } finally {
            loaded.set(null, before);
        }
    }
}

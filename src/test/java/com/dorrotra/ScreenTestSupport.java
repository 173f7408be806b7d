/*
 * Static helpers for Robolectric screen tests. They put known bitmaps into BitmapStorage's slots
 * and set FeatureFlags to match, make Glide load synchronously, simulate finger taps on
 * RecyclerView rows, and pump the main looper until a condition holds. That polling is what lets
 * work posted from background threads reach the UI before assertions run.
 */
package com.dorrotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.executor.DirectGlideExecutor;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.dorrotra.Utils.BitmapStorage;
import com.dorrotra.Utils.FeatureFlags;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;
import org.robolectric.shadows.ShadowLooper;

/** Helpers the screen tests share: photos in the slots, taps on grid rows, the ad checks. */
public final class ScreenTestSupport {
    private ScreenTestSupport() {
    }

    public static Bitmap photo(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The top-left quarter gets a second colour so the picture is not uniform, and a crop,
        // flip or rotation changes its pixels. For example, a 60 by 40 photo gets a 30 by 20
        // block.
        for (int x = 0; x < width / 2; x++) for (int y = 0; y < height / 2; y++) bitmap.setPixel(x, y, 0xFF336699);
        return bitmap;
    }

    /** Stores one photo in slot false, or two (slot true and slot false), and sets the mode. */
    public static void storePhotos(boolean twoPhotos) {
        FeatureFlags.enabled = twoPhotos;
        BitmapStorage.saveBitmap(RuntimeEnvironment.getApplication(), photo(0xFFCC8844, 60, 40), false);
        // In one-photo mode, null is saved to slot true, which empties it so a second photo from
        // an earlier test cannot leak in. The two photos differ in colour and in size, 60x40
        // against 50x50, so their slots can be told apart.
        BitmapStorage.saveBitmap(RuntimeEnvironment.getApplication(), twoPhotos ? photo(0xFF44AA66, 50, 50) : null, true);
    }

    /** Glide loading on the calling thread for each test, so a load ends with one idle. */
    public static TestRule directGlide() {
        return new ExternalResource() {
            @Override
            protected void before() {
                // One direct executor serves source, disk-cache and animation work, so every load
                // runs on the calling thread.
                GlideExecutor direct = DirectGlideExecutor.create();
                Glide.init(RuntimeEnvironment.getApplication(),
                        new GlideBuilder().setSourceExecutor(direct).setDiskCacheExecutor(direct).setAnimationExecutor(direct));
            }

            @Override
            protected void after() {
                // Tearing Glide down after each test keeps one test's setup and cache from
                // reaching the next.
                Glide.tearDown();
            }
        };
    }

    /** Taps the row at position as a finger would, through the list's touch listeners. */
    public static void tap(RecyclerView recyclerView, int position) {
        // Scrolling first makes sure the row is laid out, because findViewByPosition returns null
        // for rows that are not attached.
        recyclerView.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        View row = recyclerView.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The down and up events fall at the row's centre only 10 ms apart, well under the
        // long-press timeout, so the GestureDetector reports a single tap.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Lets the screen's worker thread post its work and the main thread run it, until done. */
    public static void await(BooleanSupplier done) {
        // The loop runs at most 200 rounds of 20 ms, about 4 seconds, before the final assertion
        // fails the test.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Clicks Apply and waits until the progress view is gone again. */
    public static void applyAndWait(Activity activity) {
        activity.findViewById(R.id.apply).performClick();
        final View progress = activity.findViewById(R.id.pg);
        await(() -> progress.getVisibility() == View.GONE);
    }

    public static boolean samePixels(Bitmap a, Bitmap b) {
        // Dimensions are checked explicitly before sameAs compares the pixels.
        return a.getWidth() == b.getWidth() && a.getHeight() == b.getHeight() && a.sameAs(b);
    }

    /** The banner shows the ad's texts, and Back waits for the interstitial to close. */
    public static void assertBannerAndInterstitialBack(Activity activity) {
        TextView title = activity.findViewById(R.id.native_ad_title);
        assertEquals("Ad native-banner-placement", title.getText().toString());
        activity.onBackPressed();
        // Idling the main looper runs whatever Back posted before the finishing check.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}

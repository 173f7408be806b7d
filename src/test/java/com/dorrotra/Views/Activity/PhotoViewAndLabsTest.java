/*
 * Checks PhotoView, which shows the stored photos, and the two lab screens, which only hand off to
 * a store search. PhotoView is built once in two-photo mode and once in one-photo mode. Each time
 * its image views are compared with what BitmapStorage holds for the matching slot.
 */
package com.dorrotra.Views.Activity;

import static com.dorrotra.ScreenTestSupport.storePhotos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrotra.R;
import com.dorrotra.ScreenTestSupport;
import com.dorrotra.Utils.BitmapStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoViewAndLabsTest {

    /**
     * Assumes the view is an ImageView holding a BitmapDrawable; any other drawable makes the cast
     * throw and fails the test.
     */
    private static Bitmap shown(Activity screen, int id) {
        return ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void photoViewShowsTheStoredPhotosForTheModeWithItsAds() {
        storePhotos(true);
        PhotoView two = Robolectric.buildActivity(PhotoView.class).setup().get();
        assertEquals(View.VISIBLE, two.findViewById(R.id.mainlv).getVisibility());
        // Two-photo mode: myimg shows slot true and crushimg shows slot false, and the mainlv
        // container is visible.
        assertTrue(ScreenTestSupport.samePixels(BitmapStorage.loadBitmap(two, true), shown(two, R.id.myimg)));
        assertTrue(ScreenTestSupport.samePixels(BitmapStorage.loadBitmap(two, false), shown(two, R.id.crushimg)));
        assertEquals("Ad native-placement", ((TextView) two.findViewById(R.id.native_ad_title)).getText().toString());
        two.onBackPressed();
        // The looper runs after the back press so that work the press posts has happened before
        // isFinishing is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(two.isFinishing());

        storePhotos(false);
        PhotoView one = Robolectric.buildActivity(PhotoView.class).setup().get();
        // With one photo the mainlv container is hidden and the single photo (slot false) is shown
        // in justbaby.
        assertEquals(View.GONE, one.findViewById(R.id.mainlv).getVisibility());
        assertTrue(ScreenTestSupport.samePixels(BitmapStorage.loadBitmap(one, false), shown(one, R.id.justbaby)));
    }

    @Test
    public void theLabsOpenTheStoreSearchForTheirAppAndClose() {
        Class<?>[] labs = {OnePixelLab.class, CoupleLab.class};
        String[] searches = {"market://search?q=One Pixel Lab", "market://search?q=Couple Photo Lab"};
        // Each lab, just by being created, must start an ACTION_VIEW intent for its own market
        // search string and finish itself; the two arrays are matched by index.
        for (int i = 0; i < labs.length; i++) {
            Activity lab = Robolectric.buildActivity(labs[i].asSubclass(Activity.class)).setup().get();
            Intent store = shadowOf(lab).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(searches[i], store.getDataString());
            assertTrue(lab.isFinishing());
        }
    }
}

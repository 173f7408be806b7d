/*
 * Robolectric tests for PhotoCropping. A list of crop shapes in crushrv either applies a circular
 * crop in place or starts UCropActivity with a fixed aspect ratio. Tapping a photo in myrv starts
 * UCrop for a result, and the output file replaces that photo. Results are verified by the alpha
 * of saved pixels and by exact comparison with samePixels.
 */
package com.dorrotra.Views.Activity.Custmization;

import static com.dorrotra.ScreenTestSupport.assertBannerAndInterstitialBack;
import static com.dorrotra.ScreenTestSupport.directGlide;
import static com.dorrotra.ScreenTestSupport.samePixels;
import static com.dorrotra.ScreenTestSupport.storePhotos;
import static com.dorrotra.ScreenTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrotra.R;
import com.dorrotra.Utils.BitmapStorage;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoCroppingTest {

    @Rule
    public final TestRule glide = directGlide();

    @Test
    public void circleShowsAtOnceAndRatioRowsStartUcropWithTheirRatio() {
        storePhotos(false);
        PhotoCropping screen = Robolectric.buildActivity(PhotoCropping.class).setup().get();
        RecyclerView ratios = screen.findViewById(R.id.crushrv);
        // Twelve crop rows; row 0 is the circle and row 10 is labelled 16:9.
        assertEquals(12, ratios.getAdapter().getItemCount());

        tap(ratios, 0);
        ShadowLooper.idleMainLooper();
        // The circle is drawn straight into babyimg: its corner pixel is fully transparent and its
        // centre fully opaque.
        Bitmap circle = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.babyimg)).getDrawable()).getBitmap();
        assertEquals(0, Color.alpha(circle.getPixel(0, 0)));
        assertEquals(255, Color.alpha(circle.getPixel(circle.getWidth() / 2, circle.getHeight() / 2)));
        // Row 0 must start no activity, since the circle needs no UCrop round trip.
        // getNextStartedActivity also consumes the queue, so the later call sees only row 10's
        // intent.
        assertTrue(shadowOf(screen).getNextStartedActivity() == null);
        // Apply stores the circle into the false slot with the same transparent corner and opaque
        // centre.
        screen.findViewById(R.id.apply).performClick();
        Bitmap saved = BitmapStorage.loadBitmap(screen, false);
        assertEquals(0, Color.alpha(saved.getPixel(0, 0)));
        assertEquals(255, Color.alpha(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2)));

        tap(ratios, 10);
        // The row is read after the tap; its label confirms that position 10 is the 16:9 row.
        TextView label = ratios.getLayoutManager().findViewByPosition(10).findViewById(R.id.textView);
        assertEquals("16:9", label.getText().toString());
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // UCrop receives the ratio as float extras, 16 and 9, compared exactly.
        assertEquals(16f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0);
        assertEquals(9f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0);
        assertBannerAndInterstitialBack(screen);
    }

    @Test
    public void theCropResultReplacesTheTappedPhotoAndApplySavesIt() throws Exception {
        storePhotos(true);
        // Read before the screen opens, so the untouched false slot can be compared after apply.
        Bitmap second = BitmapStorage.loadBitmap(RuntimeEnvironment.getApplication(), false);
        PhotoCropping screen = Robolectric.buildActivity(PhotoCropping.class).setup().get();
        // Tapping position 3 of myrv starts UCrop for a result, with an aspect X of 4 and an input
        // URI for the photo.
        tap((RecyclerView) screen.findViewById(R.id.myrv), 3);
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(4f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0);
        assertNotNull(crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));

        // A 40x30 solid magenta PNG is written to the cache directory and returned as UCrop's
        // output URI, so the expected pixels are fully known.
        File output = new File(screen.getCacheDir(), "cropped.png");
        Bitmap cropped = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(output)) {
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // RESULT_OK with EXTRA_OUTPUT_URI goes back through the screen's result handling for the
        // crop request.
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(output)));

        screen.findViewById(R.id.apply).performClick();
        // Apply saves the cropped image into the true slot and leaves the false slot
        // pixel-identical to before.
        assertTrue(samePixels(cropped, BitmapStorage.loadBitmap(screen, true)));
        assertTrue(samePixels(second, BitmapStorage.loadBitmap(screen, false)));
    }
}

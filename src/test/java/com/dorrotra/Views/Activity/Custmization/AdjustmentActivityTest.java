/*
 * Exercises AdjustmentActivity with one photo and with two. Photos are seeded with storePhotos, an
 * adjustment is chosen by tapping its row, and the BubbleSeekBar is moved with slide(). The
 * GPUImage filter on the preview view is then checked by class and by the arguments it recorded.
 * With two photos the panels are crossed: the my* controls drive crushGlView and the crush*
 * controls drive myGlView, while one photo uses the crush* controls with babyGlView. Apply is
 * expected to write the results back to BitmapStorage.
 */
package com.dorrotra.Views.Activity.Custmization;

import static com.dorrotra.ScreenTestSupport.assertBannerAndInterstitialBack;
import static com.dorrotra.ScreenTestSupport.samePixels;
import static com.dorrotra.ScreenTestSupport.storePhotos;
import static com.dorrotra.ScreenTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrotra.R;
import com.dorrotra.Utils.BitmapStorage;
import com.xw.repo.BubbleSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdjustmentActivityTest {

    /** Moves the bar as the user would, to the given step. */
    private static void slide(BubbleSeekBar bar, int step) {
        // Sets the step, then calls the listener the screen registered on the bar directly with
        // fromUser true, so the screen reacts as it would to a drag.
        bar.setProgress(step);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, step, true);
    }

    /** {min, max, start} of the bar. */
    private static float[] range(BubbleSeekBar bar) {
        // Reads the float value at the current step, at step 0 and at getMax(), then puts the bar
        // back on its starting step; callers compare the result with exact float equality.
        float start = bar.getProgressFloat();
        int at = bar.getProgress();
        bar.setProgress(0);
        float min = bar.getProgressFloat();
        bar.setProgress(bar.getMax());
        float max = bar.getProgressFloat();
        bar.setProgress(at);
        return new float[]{min, max, start};
    }

    @Test
    public void onePhotoSliderSetsTheAdjustmentCancelResetsAndApplySaves() {
        storePhotos(false);
        AdjustmentActivity screen = Robolectric.buildActivity(AdjustmentActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.crushrv);
        // Seven adjustments are listed, and index 3 is Exposure.
        assertEquals(7, list.getAdapter().getItemCount());

        tap(list, 3);
        TextView label = list.getLayoutManager().findViewByPosition(3).findViewById(R.id.textView);
        assertEquals("Exposure", label.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.crushprogressrv).getVisibility());
        BubbleSeekBar bar = screen.findViewById(R.id.crushseek);
        // Three quarters along Exposure's -10..10 range is -10 + 0.75*20 = 5, the argument the
        // filter must receive.
        slide(bar, bar.getMax() * 3 / 4);
        GPUImageFilter filter = screen.babyGlView.getFilter();
        assertSame(GPUImageExposureFilter.class, filter.getClass());
        assertEquals(Arrays.<Object>asList(5.0f), filter.arguments);

        // Cancel is expected to restore a plain GPUImageFilter, which records two arguments, and
        // to show the list again.
        screen.findViewById(R.id.crushcancel).performClick();
        assertSame(GPUImageFilter.class, screen.babyGlView.getFilter().getClass());
        assertEquals(2, screen.babyGlView.getFilter().arguments.size());
        assertEquals(View.VISIBLE, list.getVisibility());

        screen.findViewById(R.id.apply).performClick();
        // Apply must store exactly the filtered preview in slot false.
        assertTrue(samePixels(screen.babyGlView.getBitmapWithFilterApplied(), BitmapStorage.loadBitmap(screen, false)));
        assertBannerAndInterstitialBack(screen);
    }

    @Test
    public void eachAdjustmentGetsItsRange() {
        storePhotos(false);
        AdjustmentActivity screen = Robolectric.buildActivity(AdjustmentActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.crushrv);
        BubbleSeekBar bar = screen.findViewById(R.id.crushseek);
        // Expected {min, max, start} for list indexes 0 to 6: Exposure (3) runs -10..10 from 0,
        // index 0 runs -1..1 from 0, the last runs 0..8 from 4, and the rest run 0..4 from 2.
        float[][] ranges = {{-1, 1, 0}, {0, 4, 2}, {0, 4, 2}, {-10, 10, 0}, {0, 4, 2}, {0, 4, 2}, {0, 8, 4}};
        for (int i = 0; i < ranges.length; i++) {
            // Done brings the list back before each tap, so every adjustment is opened from the
            // list.
            screen.findViewById(R.id.crushdone).performClick();
            tap(list, i);
            assertTrue("adjustment " + i, Arrays.equals(ranges[i], range(bar)));
        }
    }

    @Test
    public void sharpnessOpensOnTheSlider() {
        storePhotos(false);
        // The "sharpness" extra opens the screen straight on the slider with the list gone; its
        // range is -4..1.5, starting at -4, so the far-right step gives 1.5.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdjustmentActivity.class).putExtra("sharpness", true);
        AdjustmentActivity screen = Robolectric.buildActivity(AdjustmentActivity.class, intent).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.crushrv).getVisibility());
        BubbleSeekBar bar = screen.findViewById(R.id.crushseek);
        assertTrue(Arrays.equals(new float[]{-4f, 1.5f, -4f}, range(bar)));
        slide(bar, bar.getMax());
        assertSame(GPUImageSharpenFilter.class, screen.babyGlView.getFilter().getClass());
        assertEquals(Arrays.<Object>asList(1.5f), screen.babyGlView.getFilter().arguments);
    }

    @Test
    public void twoPhotosEachPanelDrivesItsPhotoDoneKeepsAndApplySavesToTheirSlots() {
        storePhotos(true);
        Bitmap first = BitmapStorage.loadBitmap(RuntimeEnvironment.getApplication(), true);
        Bitmap second = BitmapStorage.loadBitmap(RuntimeEnvironment.getApplication(), false);
        AdjustmentActivity screen = Robolectric.buildActivity(AdjustmentActivity.class).setup().get();

        tap((RecyclerView) screen.findViewById(R.id.myrv), 3);
        // Step 0 on Exposure is the bottom of its range, -10, as the myGlView check further down
        // shows.
        slide((BubbleSeekBar) screen.findViewById(R.id.myseek), 0);
        screen.findViewById(R.id.mydone).performClick();
        assertSame(GPUImageExposureFilter.class, screen.crushGlView.getFilter().getClass());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.myrv).getVisibility());

        tap((RecyclerView) screen.findViewById(R.id.crushrv), 3);
        slide((BubbleSeekBar) screen.findViewById(R.id.crushseek), 0);
        assertSame(GPUImageExposureFilter.class, screen.myGlView.getFilter().getClass());
        assertEquals(Arrays.<Object>asList(-10.0f), screen.myGlView.getFilter().arguments);
        // Cancel resets only the photo of its own panel; the other keeps the Exposure filter that
        // done left on it.
        screen.findViewById(R.id.crushcancel).performClick();
        assertSame(GPUImageFilter.class, screen.myGlView.getFilter().getClass());
        assertSame(GPUImageExposureFilter.class, screen.crushGlView.getFilter().getClass());

        // Both slots must afterwards match the bitmaps stored before the screen opened.
        screen.findViewById(R.id.apply).performClick();
        assertTrue(samePixels(first, BitmapStorage.loadBitmap(screen, true)));
        assertTrue(samePixels(second, BitmapStorage.loadBitmap(screen, false)));
    }

    @Test
    public void eachPanelsBarAppliesTheAdjustmentTappedInItsOwnList() {
        storePhotos(true);
        AdjustmentActivity screen = Robolectric.buildActivity(AdjustmentActivity.class).setup().get();
        tap((RecyclerView) screen.findViewById(R.id.myrv), 0);
        // Each list keeps its own pick: myseek uses index 0 from myrv, not index 6 from crushrv,
        // so step 0 gives Brightness at -1, the bottom of its -1..1 range.
        tap((RecyclerView) screen.findViewById(R.id.crushrv), 6);
        slide((BubbleSeekBar) screen.findViewById(R.id.myseek), 0);
        assertSame(GPUImageBrightnessFilter.class, screen.crushGlView.getFilter().getClass());
        assertEquals(Arrays.<Object>asList(-1.0f), screen.crushGlView.getFilter().arguments);
    }

    @Test
    public void afterDoneTheNextAdjustmentStartsWithoutTheDoneFilterOnTheKeptPhoto() {
        storePhotos(false);
        AdjustmentActivity screen = Robolectric.buildActivity(AdjustmentActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.crushrv);
        tap(list, 3);
        slide((BubbleSeekBar) screen.findViewById(R.id.crushseek), 0);
        screen.findViewById(R.id.crushdone).performClick();
        // The next adjustment must start from a plain GPUImageFilter and not keep the Exposure
        // filter that done was pressed on.
        tap(list, 0);
        assertSame(GPUImageFilter.class, screen.babyGlView.getFilter().getClass());
    }
}

/*
 * Robolectric tests for MultiArt, the sticker collage screen whose sticker set is chosen by a
 * boolean intent extra. Each test opens the screen through open and taps a sticker grid. It then
 * checks the collage view and the selectedBitmap field against the drawable decoded straight from
 * resources. One test also applies and inspects the saved collage, and another swaps the preview
 * photo.
 */
package com.dorrotra.Views.Activity.Custmization;

import static com.dorrotra.ScreenTestSupport.applyAndWait;
import static com.dorrotra.ScreenTestSupport.assertBannerAndInterstitialBack;
import static com.dorrotra.ScreenTestSupport.directGlide;
import static com.dorrotra.ScreenTestSupport.storePhotos;
import static com.dorrotra.ScreenTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorrotra.R;
import com.dorrotra.Utils.BitmapStorage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MultiArtTest {

    @Rule
    public final TestRule glide = directGlide();

    /**
     * Only the named extra is set, to true; the screen is expected to pick its set from whichever
     * extra is present.
     */
    private static MultiArt open(String extra) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiArt.class).putExtra(extra, true);
        return Robolectric.buildActivity(MultiArt.class, intent).setup().get();
    }

    @Test
    public void eachSetFillsTheGridAndATapAddsItsSticker() {
        storePhotos(false);
        // These are parallel arrays: entry i pairs a set's extra with the drawable name of its
        // first sticker and its grid size, for example "toyart" with x1 and 93 items.
        String[] extras = {"textart", "toyart", "animalart", "babyart", "funart"};
        String[] firstSticker = {"w1", "x1", "y1", "z1", "n1"};
        int[] sizes = {101, 93, 64, 109, 57};
        for (int i = 0; i < extras.length; i++) {
            MultiArt screen = open(extras[i]);
            RecyclerView grid = screen.findViewById(R.id.myrv);
            // The set's extra is the assertion message, so a failure names the set.
            assertEquals(extras[i], sizes[i], grid.getAdapter().getItemCount());
            ViewGroup collage = screen.findViewById(R.id.mainrv);
            tap(grid, 0);
            // The collage starts with one child, so a tap on the first sticker brings it to two.
            assertEquals(2, collage.getChildCount());
            Bitmap expected = BitmapFactory.decodeResource(screen.getResources(),
                    screen.getResources().getIdentifier(firstSticker[i], "drawable", screen.getPackageName()));
            assertTrue(expected.sameAs(screen.selectedBitmap));
        }
    }

    @Test
    public void dateSplitsAcrossTheTabsAndApplySavesTheCollage() {
        storePhotos(false);
        MultiArt screen = open("dateart");
        // The date set is split: 81 stickers in the first grid and 51 more in crushrv, which
        // becomes visible after crushtext is clicked.
        assertEquals(81, ((RecyclerView) screen.findViewById(R.id.myrv)).getAdapter().getItemCount());
        screen.findViewById(R.id.crushtext).performClick();
        RecyclerView second = screen.findViewById(R.id.crushrv);
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals(51, second.getAdapter().getItemCount());
        tap(second, 0);
        // The second tab's first sticker is v82, numbered right after the first tab's 81.
        Bitmap v82 = BitmapFactory.decodeResource(screen.getResources(), R.drawable.v82);
        assertTrue(v82.sameAs(screen.selectedBitmap));

        applyAndWait(screen);
        Bitmap saved = BitmapStorage.loadBitmap(screen, false);
        // The saved collage has the same width as the mainrv view.
        assertEquals(screen.findViewById(R.id.mainrv).getWidth(), saved.getWidth());
        // A colour sampled at (32, 60) of v82 must appear in more than 50 saved pixels, showing
        // the sticker was drawn into the file.
        int stickerColor = v82.getPixel(32, 60);
        assertTrue(EditorScreensTest.count(saved, stickerColor) > 50);
        assertBannerAndInterstitialBack(screen);
    }

    @Test
    public void changePhotoSwapsThePreview() {
        storePhotos(true);
        MultiArt screen = open("textart");
        ImageView preview = screen.findViewById(R.id.imageView);
        Drawable second = preview.getDrawable();
        // With two photos the preview starts on the 60x40 photo, a ratio of 1.5 within 0.05. After
        // changephotoimg it shows the square one.
        assertEquals(60 / 40f, (float) second.getIntrinsicWidth() / second.getIntrinsicHeight(), 0.05f);
        screen.findViewById(R.id.changephotoimg).performClick();
        // Running pending main-looper work lets the swap finish before the new drawable is read.
        ShadowLooper.idleMainLooper();
        Drawable first = preview.getDrawable();
        assertEquals(1f, (float) first.getIntrinsicWidth() / first.getIntrinsicHeight(), 0.05f);
    }
}

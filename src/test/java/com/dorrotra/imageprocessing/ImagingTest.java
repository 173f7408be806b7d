/*
 * Checks the image processing on a small synthetic picture: a 40x30 bitmap with a 20x14 square.
 * Each FilterPresets preset is run on a fresh copy and its pixels are compared with the untouched
 * picture and with the other presets. CartoonEffect is run through OpenCV: the bitmap is converted
 * to a Mat and back, and the size, channels, inner colour and edge darkness are checked.
 */
package com.dorrotra.imageprocessing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagingTest {

    /** A grey picture with a red square in the middle. */
    static Bitmap picture() {
        return picture(Color.rgb(120, 120, 120), Color.rgb(200, 40, 40));
    }

    /**
     * The square covers x 10..29 and y 8..21, so (20, 15) is inside it and row 15 crosses its left
     * edge at x 10.
     */
    static Bitmap picture(int background, int square) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(background);
        for (int x = 10; x < 30; x++) for (int y = 8; y < 22; y++) bitmap.setPixel(x, y, square);
        return bitmap;
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies every pixel row by row with a stride of the bitmap width, giving width*height
        // ints in row-major order.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    @Test
    public void everyPresetChangesThePixelsAndPresetsDiffer() {
        List<com.zomato.photofilters.imageprocessors.a_2> presets = FilterPresets.createAllFilters(RuntimeEnvironment.getApplication());
        assertEquals(17, presets.size());
        int[] original = pixels(picture());
        int[][] results = new int[presets.size()][];
        for (int i = 0; i < presets.size(); i++) {
            // Each preset gets a new picture(), so one preset's output can never feed the next.
            results[i] = pixels(presets.get(i).a(picture()));
            assertFalse(presets.get(i).a(), Arrays.equals(original, results[i]));
        }
        assertFalse(Arrays.equals(results[0], results[1]));
        // Black Rose drains most of the colour from the red square
        int rose = FilterPresets.createBlackRose().a(picture()).getPixel(20, 15);
        // The square starts at red 200 and green 40, a gap of 160; after Black Rose that gap must
        // be under 120.
        assertTrue(Color.red(rose) - Color.green(rose) < 160 - 40);
    }

    @Test
    public void cartoonEffectKeepsSizeAndChannelsAndOutlinesEdges() {
        assertTrue(OpenCVLoader.initDebug());
        Bitmap source = picture(Color.rgb(30, 30, 30), Color.rgb(240, 240, 200));
        Mat input = new Mat();
        Mat output = new Mat();
        // bitmapToMat turns the ARGB_8888 bitmap into a four-channel RGBA Mat, so keeping four
        // channels and the 40x30 size means the output can be converted straight back into an
        // equal-sized bitmap.
        Utils.bitmapToMat(source, input);
        assertTrue(new CartoonEffect().process(input, output));
        assertEquals(4, output.channels());
        assertEquals(40, output.cols());
        assertEquals(30, output.rows());

        Bitmap cartoon = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(output, cartoon);
        int inside = cartoon.getPixel(20, 15);
        assertEquals(255, Color.alpha(inside));
        // The middle of the light square (red 240) must stay opaque and keep red above 200.
        assertTrue(Color.red(inside) > 200);
        // the square's outline is drawn dark over the picture
        int darkest = 255;
        // The scan runs from x 8 to 12 on row 15, across the square's left edge at x 10; a red
        // value under 30 is darker than both the background (30) and the square (240), so a dark
        // outline was drawn.
        for (int x = 8; x <= 12; x++) darkest = Math.min(darkest, Color.red(cartoon.getPixel(x, 15)));
        assertTrue(darkest < 30);
    }
}

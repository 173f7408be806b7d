/*
 * Checks BitmapStorage's two slots, picked by the boolean argument: both start empty, saving in
 * one leaves the other alone, and a saved image keeps its size and pixels. Saving null is expected
 * to empty only its own slot.
 */
package com.dorrotra.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapStorageTest {

    /**
     * Builds a 4x3 bitmap of one colour, so that the size and any pixel can be checked after a
     * save and load.
     */
    private static Bitmap filled(int color) {
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void slotsAreKeptApartAndOutliveTheContext() {
        Application app = RuntimeEnvironment.getApplication();
        // Each test gets a fresh Robolectric application, so nothing is stored yet.
        assertNull(BitmapStorage.loadBitmap(app, true));
        assertNull(BitmapStorage.loadBitmap(app, false));

        BitmapStorage.saveBitmap(app, filled(Color.RED), true);
        BitmapStorage.saveBitmap(app, filled(Color.BLUE), false);

        // Loading through a different Context that wraps the same application shows the images are
        // not held by the Context that saved them.
        ContextWrapper later = new ContextWrapper(app);
        Bitmap first = BitmapStorage.loadBitmap(later, true);
        assertEquals(4, first.getWidth());
        assertEquals(3, first.getHeight());
        assertEquals(Color.RED, first.getPixel(1, 1));
        assertEquals(Color.BLUE, BitmapStorage.loadBitmap(later, false).getPixel(1, 1));
    }

    @Test
    public void savingNullEmptiesOnlyThatSlot() {
        Application app = RuntimeEnvironment.getApplication();
        BitmapStorage.saveBitmap(app, filled(Color.RED), true);
        BitmapStorage.saveBitmap(app, filled(Color.BLUE), false);
        // The other slot must still hold its red image after this.
        BitmapStorage.saveBitmap(app, null, false);
        assertNull(BitmapStorage.loadBitmap(app, false));
        assertEquals(Color.RED, BitmapStorage.loadBitmap(app, true).getPixel(0, 0));
    }
}

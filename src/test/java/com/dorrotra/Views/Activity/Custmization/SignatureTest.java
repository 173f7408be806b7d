/*
 * Robolectric test for Signature. Typed texts are added to signlist, and tapping one places it as
 * an OverlayTextView on myrv. The overlay can be recoloured and dragged, and apply draws it into
 * the true slot only. Colour checks use the EditorScreensTest helpers on the saved bitmaps.
 */
package com.dorrotra.Views.Activity.Custmization;

import static com.dorrotra.ScreenTestSupport.storePhotos;
import static com.dorrotra.ScreenTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorrotra.R;
import com.dorrotra.Utils.BitmapStorage;
import com.dorrotra.widget.OverlayTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignatureTest {

    @Test
    public void typedSignaturesAreListedSideBySideAndOneIsPlacedOnTheSelectedPhotoMovedAndSaved() {
        storePhotos(true);
        Signature screen = Robolectric.buildActivity(Signature.class).setup().get();
        // Each text is set into signtext before addsign is clicked, so both become list entries.
        for (String signature : new String[] {"J. Doe", "K. Roe"}) {
            ((EditText) screen.findViewById(R.id.signtext)).setText(signature);
            screen.findViewById(R.id.addsign).performClick();
        }
        RecyclerView list = screen.findViewById(R.id.signlist);
        // The list lays out its rows on the main looper, so the looper is idled before children
        // are counted.
        ShadowLooper.idleMainLooper();
        assertEquals(2, list.getChildCount());

        // Clicking myrv selects that photo as the target before a signature is tapped.
        screen.findViewById(R.id.myrv).performClick();
        tap(list, 0);
        ViewGroup first = screen.findViewById(R.id.myrv);
        View placed = first.getChildAt(first.getChildCount() - 1);
        assertSame(OverlayTextView.class, placed.getClass());
        OverlayTextView overlay = (OverlayTextView) placed;
        assertEquals("J. Doe", overlay.editText.getText().toString());
        // Recolouring to red is what lets the saved signature be found by counting reddish pixels.
        overlay.editText.setTextColor(Color.RED);
        // Dragging child 1 of the overlay by (12, 8) moves the overlay itself, to x = 12 within
        // 0.5.
        EditorScreensTest.drag(overlay.getChildAt(1), 12, 8);
        assertEquals(12f, overlay.getX(), 0.5f);
        // crushrv keeps a single child, so the signature was not added there.
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.crushrv)).getChildCount());

        screen.findViewById(R.id.apply).performClick();
        // The true slot needs more than 10 reddish pixels and no pure blue pixel, and the false
        // slot must have no reddish pixels at all.
        assertTrue(EditorScreensTest.reddish(BitmapStorage.loadBitmap(screen, true)) > 10);
        assertEquals(0, EditorScreensTest.count(BitmapStorage.loadBitmap(screen, true), Color.BLUE));
        assertEquals(0, EditorScreensTest.reddish(BitmapStorage.loadBitmap(screen, false)));
    }
}

/*
 * Drives the shared DialogHelper instance against a real Activity. Each dialog is read back with
 * ShadowAlertDialog.getLatestAlertDialog, which returns the most recently shown one, so every pick
 * must come right after the call that opened its dialog.
 */
package com.dorrotra.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    @Test
    public void aPickedFontAndColourReachTheText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText text = new EditText(activity);
        Typeface before = text.getTypeface();

        DialogHelper.instance.showFontPicker(activity, text);
        AlertDialog fonts = ShadowAlertDialog.getLatestAlertDialog();
        // Three fonts are offered; picking index 1 must replace the EditText's Typeface object.
        assertEquals(3, fonts.getListView().getAdapter().getCount());
        shadowOf(fonts).clickOnItem(1);
        assertNotSame(before, text.getTypeface());

        DialogHelper.instance.showColorPicker(activity, text, null);
        // Index 2 of the colour list is expected to be red.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(Color.RED, text.getCurrentTextColor());
    }

    @Test
    public void anAlertShowsItsMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The alert must be showing at once and carry the exact message passed in.
        DialogHelper.instance.showAlert(activity, "No mail app");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("No mail app", shadowOf(alert).getMessage().toString());
    }
}

/*
 * Walks the start of the app: the permission gate, the photo picker and the DashBoard that
 * receives the picks. Permission tests grant some or all of PERMISSIONS on the shadow application
 * before building PremissionActivity, then read the toast, the next started activity and the
 * OneTimeRun preference. Picker tests write real PNG files to the cache directory and answer the
 * picker's chooser request with their file Uris. They then open the DashBoard from the picker's
 * next intent and check the preferences, slots, FeatureFlags.enabled and visible views.
 */
package com.dorrotra.Views.Activity;

import static com.dorrotra.ScreenTestSupport.await;
import static com.dorrotra.ScreenTestSupport.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.dorrotra.R;
import com.dorrotra.ScreenTestSupport;
import com.dorrotra.Utils.BitmapStorage;
import com.dorrotra.Utils.FeatureFlags;
import com.dorrotra.settings.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartFlowTest {
    /**
     * Only granting all three of these lets Next continue; the first test grants CAMERA alone.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Test
    public void withoutEveryPermissionNextOnlyToastsAndThePermissionButtonAsks() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PremissionActivity gate = Robolectric.buildActivity(PremissionActivity.class).setup().get();
        gate.findViewById(R.id.next).performClick();
        assertEquals("Pleas give compulsory permission", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(gate).getNextStartedActivity());
        // Only the fully granted path stores "1" under OneTimeRun, so this value shows that Next
        // did not get that far.
        assertEquals("", new SettingsStore(gate).getPreference("OneTimeRun"));

        gate.findViewById(R.id.permission).performClick();
        assertEquals(1, shadowOf(gate).getLastRequestedPermission().requestCode);
        // The button asks for all three permissions with request code 1, even though CAMERA was
        // already granted.
        assertEquals(3, shadowOf(gate).getLastRequestedPermission().requestedPermissions.length);
    }

    @Test
    public void withEveryPermissionNextOpensThePicker() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        PremissionActivity gate = Robolectric.buildActivity(PremissionActivity.class).setup().get();
        gate.findViewById(R.id.next).performClick();
        assertEquals("1", new SettingsStore(gate).getPreference("OneTimeRun"));
        assertEquals(SelectPhoto.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
    }

    private static Uri photoFile(String name, Bitmap bitmap) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless (the quality argument is ignored for it), so the decoded pick
            // matches the source bitmap exactly and samePixels can compare them.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static void pickResult(Activity picker, Uri uri) {
        Intent chooser = shadowOf(picker).getNextStartedActivityForResult().intent;
        Intent request = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());
        // The result is delivered against the chooser intent the picker actually started, so
        // Robolectric can match it to that request.
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private static DashBoard openDashBoard(Activity picker) {
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(DashBoard.class.getName(), next.getComponent().getClassName());
        final DashBoard board = Robolectric.buildActivity(DashBoard.class, next).setup().get();
        // The board is only returned once slot false holds a bitmap and its recyclerView has an
        // adapter, rather than being checked right after setup.
        await(() -> BitmapStorage.loadBitmap(board, false) != null && board.recyclerView.getAdapter() != null);
        return board;
    }

    private static Bitmap shown(DashBoard board, int id) {
        return ((BitmapDrawable) ((ImageView) board.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void onePhotoReachesSlotFalseAndTheSingleView() throws Exception {
        // Slot false is seeded with an old 5x5 photo, so the null check below shows that picking
        // one photo clears that slot.
        BitmapStorage.saveBitmap(RuntimeEnvironment.getApplication(), photo(0xFF000000, 5, 5), false);
        Bitmap picked = photo(0xFFCC8844, 60, 40);
        SelectPhoto picker = Robolectric.buildActivity(SelectPhoto.class).setup().get();
        picker.findViewById(R.id.pickone).performClick();
        pickResult(picker, photoFile("one.png", picked));
        SettingsStore prefs = new SettingsStore(picker);
        // One-photo mode stores SelectBoth as "0" and the picked file under BABYURI, and the
        // picker finishes after the result.
        assertEquals("0", prefs.getPreference("SelectBoth"));
        assertTrue(prefs.getPreference("BABYURI").endsWith("one.png"));
        assertNull(BitmapStorage.loadBitmap(picker, false));
        assertTrue(picker.isFinishing());

        DashBoard board = openDashBoard(picker);
        // In one-photo mode the DashBoard leaves FeatureFlags.enabled false, writes the pick to
        // slot false only and shows it in baby1, while myimg stays hidden.
        assertFalse(FeatureFlags.enabled);
        assertTrue(ScreenTestSupport.samePixels(picked, BitmapStorage.loadBitmap(board, false)));
        assertNull(BitmapStorage.loadBitmap(board, true));
        assertEquals(View.VISIBLE, board.findViewById(R.id.baby1).getVisibility());
        assertEquals(View.GONE, board.findViewById(R.id.myimg).getVisibility());
        assertTrue(ScreenTestSupport.samePixels(picked, shown(board, R.id.baby1)));
    }

    @Test
    public void twoPhotosReachSlotTrueAndFalseAndBothViews() throws Exception {
        Bitmap first = photo(0xFF44AA66, 50, 50);
        Bitmap second = photo(0xFFCC8844, 60, 40);
        SelectPhoto picker = Robolectric.buildActivity(SelectPhoto.class).setup().get();
        picker.findViewById(R.id.picktwo).performClick();
        // The results are answered in order: the first pick goes to BABYURI and slot true, and the
        // second goes to MOMURI and slot false.
        pickResult(picker, photoFile("first.png", first));
        pickResult(picker, photoFile("second.png", second));
        SettingsStore prefs = new SettingsStore(picker);
        assertEquals("1", prefs.getPreference("SelectBoth"));
        assertTrue(prefs.getPreference("BABYURI").endsWith("first.png"));
        assertTrue(prefs.getPreference("MOMURI").endsWith("second.png"));

        DashBoard board = openDashBoard(picker);
        // Two-photo mode turns FeatureFlags.enabled on, and the two picks appear in myimg and
        // crushimg respectively.
        assertTrue(FeatureFlags.enabled);
        assertTrue(ScreenTestSupport.samePixels(first, BitmapStorage.loadBitmap(board, true)));
        assertTrue(ScreenTestSupport.samePixels(second, BitmapStorage.loadBitmap(board, false)));
        assertTrue(ScreenTestSupport.samePixels(first, shown(board, R.id.myimg)));
        assertTrue(ScreenTestSupport.samePixels(second, shown(board, R.id.crushimg)));
    }
}

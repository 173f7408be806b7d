/*
 * Robolectric tests for DashBoard. Its tool list starts each editor screen, and two rows compose
 * mail. Save and share write and offer a PNG, and the drawer, the back key and the store links
 * send their own intents. open stores photos, records the one-or-two choice in the SelectBoth
 * preference and waits for the tool adapter, which is built after setup. next reads started
 * intents one at a time. The assertions expect two stored photos of 50x50 and 60x40, which gives
 * the worked sizes in the side-by-side test.
 */
package com.dorrotra.Views.Activity;

import static com.dorrotra.ScreenTestSupport.await;
import static com.dorrotra.ScreenTestSupport.storePhotos;
import static com.dorrotra.ScreenTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrotra.R;
import com.dorrotra.ScreenTestSupport;
import com.dorrotra.Utils.BitmapStorage;
import com.dorrotra.Views.Activity.Custmization.AdjustmentActivity;
import com.dorrotra.Views.Activity.Custmization.DrawTextOnPhoto;
import com.dorrotra.Views.Activity.Custmization.FrameArt;
import com.dorrotra.Views.Activity.Custmization.MultiArt;
import com.dorrotra.Views.Activity.Custmization.MultiplePhotos;
import com.dorrotra.Views.Activity.Custmization.PhotoCropping;
import com.dorrotra.Views.Activity.Custmization.Signature;
import com.dorrotra.Views.Activity.Filters.ArenaFilters;
import com.dorrotra.Views.Activity.Filters.CartoonicFilter;
import com.dorrotra.Views.Activity.Filters.GalaxyFilters;
import com.dorrotra.Views.Activity.Filters.MoonFilters;
import com.dorrotra.settings.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashBoardTest {

    /**
     * Package-level so other tests can open a board. The preference written must match the photos
     * stored: "1" for two and "0" for one.
     */
    static DashBoard open(boolean twoPhotos) {
        storePhotos(twoPhotos);
        new SettingsStore(RuntimeEnvironment.getApplication()).putPreference("SelectBoth", twoPhotos ? "1" : "0");
        final DashBoard board = Robolectric.buildActivity(DashBoard.class).setup().get();
        // The tool adapter is attached only after setup returns, so await polls until it is set;
        // the lambda reads board, hence the final local.
        await(() -> board.recyclerView.getAdapter() != null);
        return board;
    }

    private static Intent next(DashBoard board) {
        // getNextStartedActivity removes the intent it returns, so successive calls walk the
        // started activities in order and give null when none is left.
        return shadowOf(board).getNextStartedActivity();
    }

    @Test
    public void eachToolRowOpensItsScreenWithItsExtra() {
        DashBoard board = open(false);
        RecyclerView tools = board.recyclerView;
        // There are 22 rows: 0 to 19 open screens, and rows 20 and 21 are the mail rows tested
        // separately.
        assertEquals(22, tools.getAdapter().getItemCount());
        // Each entry holds a position, the expected activity class and an optional boolean extra
        // that must be true; for example, position 7 opens MultiArt with "textart".
        Object[][] rows = {{0, ArenaFilters.class, null}, {1, GalaxyFilters.class, null}, {2, MoonFilters.class, null},
                {3, CartoonicFilter.class, null}, {4, MultiplePhotos.class, null}, {5, FrameArt.class, "frameart"},
                {6, MultiArt.class, "dateart"}, {7, MultiArt.class, "textart"}, {8, MultiArt.class, "toyart"},
                {9, MultiArt.class, "animalart"}, {10, MultiArt.class, "babyart"}, {11, MultiArt.class, "funart"},
                {12, OnePixelLab.class, null}, {13, Signature.class, null}, {14, DrawTextOnPhoto.class, null},
                {15, AdjustmentActivity.class, null}, {16, PhotoCropping.class, null},
                {17, AdjustmentActivity.class, "photovignette"}, {18, AdjustmentActivity.class, "sharpness"},
                {19, CoupleLab.class, null}};
        for (Object[] row : rows) {
            int position = (Integer) row[0];
            // Scrolling and then idling the looper lays the row out, otherwise findViewByPosition
            // returns null for rows off screen.
            tools.scrollToPosition(position);
            ShadowLooper.idleMainLooper();
            tools.getLayoutManager().findViewByPosition(position).findViewById(R.id.cv).performClick();
            Intent intent = next(board);
            assertEquals("row " + position, ((Class<?>) row[1]).getName(), intent.getComponent().getClassName());
            // Rows without an extra are checked only for their target class.
            if (row[2] != null) assertTrue("row " + position, intent.getBooleanExtra((String) row[2], false));
        }
    }

    @Test
    public void mailRowsComposeTheirMailOrAlertWithoutAMailApp() {
        DashBoard board = open(false);
        RecyclerView tools = board.recyclerView;
        // Scrolling to 21 lays out both mail rows, 20 and 21.
        tools.scrollToPosition(21);
        ShadowLooper.idleMainLooper();
        // A made-up activity that accepts ACTION_SENDTO with the mailto scheme is registered, so a
        // mail app appears to be installed.
        shadowOf(board.getPackageManager()).addActivityIfNotPresent(new ComponentName("mail.app", "mail.app.Compose"));
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addDataScheme("mailto");
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(board.getPackageManager()).addIntentFilterForActivity(new ComponentName("mail.app", "mail.app.Compose"), mailto);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for a started
        // intent that nothing resolves, instead of just recording it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        tools.getLayoutManager().findViewByPosition(20).findViewById(R.id.cv).performClick();
        Intent mail = next(board);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Row 20 sends ACTION_SENDTO with its bug-report subject.
        assertEquals("Baby Photo Lab Bug Report", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // Once the mail activity is removed, row 21 shows an alert dialog instead of starting
        // anything.
        shadowOf(board.getPackageManager()).removeActivity(new ComponentName("mail.app", "mail.app.Compose"));
        tools.getLayoutManager().findViewByPosition(21).findViewById(R.id.cv).performClick();
        assertEquals("Pleas install Gmail or other Email Apps",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * savedFilePath is the file written by the last save; its folder must end with the app's
     * saved-photos path, and the PNG is decoded for pixel checks.
     */
    private static Bitmap savedPng(DashBoard board) {
        File saved = new File(board.savedFilePath);
        assertTrue(saved.getParentFile().getPath().endsWith("Baby Photo Editor/Baby Saved Photos"));
        return BitmapFactory.decodeFile(saved.getPath());
    }

    @Test
    public void saveWritesThePhotoAndShareOffersIt() {
        DashBoard board = open(false);
        board.findViewById(R.id.savephoto).performClick();
        // Saving with one photo writes the false slot's pixels unchanged.
        assertTrue(ScreenTestSupport.samePixels(BitmapStorage.loadBitmap(board, false), savedPng(board)));

        board.findViewById(R.id.sharephoto).performClick();
        Intent chooser = next(board);
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT. Its stream is a file URI for
        // the saved PNG, which stays on disk.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(new File(board.savedFilePath)), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(new File(board.savedFilePath).exists());
    }

    @Test
    public void twoPhotosAreSavedSideBySide() {
        DashBoard board = open(true);
        board.findViewById(R.id.savephoto).performClick();
        Bitmap saved = savedPng(board);
        // Side by side gives 50 + 60 = 110 wide and max(50, 40) = 50 high.
        assertEquals(50 + 60, saved.getWidth());
        assertEquals(50, saved.getHeight());
        // The first photo keeps its coordinates, and the second is shifted right by the first
        // photo's width, so its (40, 30) lands at (90, 30).
        assertEquals(BitmapStorage.loadBitmap(board, true).getPixel(40, 40), saved.getPixel(40, 40));
        assertEquals(BitmapStorage.loadBitmap(board, false).getPixel(40, 30), saved.getPixel(50 + 40, 30));
        // combineBitmaps takes the taller height: 20x10 beside 30x40 gives 40.
        assertEquals(40, board.combineBitmaps(ScreenTestSupport.photo(0xFFFF0000, 20, 10), ScreenTestSupport.photo(0xFFFF0000, 30, 40)).getHeight());
    }

    @Test
    public void aPhotoThatCannotBeReadSendsTheUserBackToPickAgain() {
        SettingsStore prefs = new SettingsStore(RuntimeEnvironment.getApplication());
        prefs.putPreference("SelectBoth", "0");
        // BABYURI points at gone.png in the cache, which this test never writes, so opening it
        // fails.
        prefs.putPreference("BABYURI", Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png")).toString());
        DashBoard board = Robolectric.buildActivity(DashBoard.class).setup().get();
        // peekNextStartedActivity leaves the intent in place, so next can still read it after the
        // wait.
        await(() -> shadowOf(board).peekNextStartedActivity() != null);
        assertEquals(SelectPhoto.class.getName(), next(board).getComponent().getClassName());
        // The user is sent back to SelectPhoto, with a toast explaining why.
        assertEquals("This photo could not be opened", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editPhotosDrawerAndControlsSendTheirIntents() {
        DashBoard board = open(true);
        board.findViewById(R.id.editphoto).performClick();
        Intent edit = next(board);
        assertEquals(SelectPhoto.class.getName(), edit.getComponent().getClassName());
        // Edit photo starts SelectPhoto with FLAG_ACTIVITY_CLEAR_TASK set.
        assertTrue((edit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        board.findViewById(R.id.mainlv).performClick();
        Intent view = next(board);
        assertEquals(PhotoView.class.getName(), view.getComponent().getClassName());
        // Clicking mainlv opens PhotoView with fromdashboard set to true.
        assertTrue(view.getBooleanExtra("fromdashboard", false));

        // The click handlers are called directly with a null view; each starts exactly one intent,
        // two of them store URIs and the third a chooser.
        board.RateUs(null);
        assertEquals("market://details?id=com.dorrotra", next(board).getDataString());
        board.moreapps(null);
        assertTrue(next(board).getDataString().startsWith("market://search?q=pub:"));
        board.shareapp(null);
        assertEquals(Intent.ACTION_CHOOSER, next(board).getAction());

        DrawerLayout drawer = board.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        ShadowLooper.idleMainLooper();
        android.support.design.widget.NavigationView nav = board.findViewById(R.id.nav_view);
        // The drawer items rate, moreapps and share send the same intents as the buttons.
        board.onNavigationItemSelected(nav.getMenu().findItem(R.id.rate));
        assertEquals("market://details?id=com.dorrotra", next(board).getDataString());
        board.onNavigationItemSelected(nav.getMenu().findItem(R.id.moreapps));
        assertTrue(next(board).getDataString().startsWith("market://search?q=pub:"));
        board.onNavigationItemSelected(nav.getMenu().findItem(R.id.share));
        assertEquals(Intent.ACTION_CHOOSER, next(board).getAction());
        // home finishes the board and starts a new DashBoard.
        board.onNavigationItemSelected(nav.getMenu().findItem(R.id.home));
        assertTrue(board.isFinishing());
        assertEquals(DashBoard.class.getName(), next(board).getComponent().getClassName());
    }

    @Test
    public void backFirstClosesAnOpenDrawer() {
        DashBoard board = open(false);
        DrawerLayout drawer = board.findViewById(R.id.drawer_layout);
        // Opened without animation, so the drawer is fully open at once.
        drawer.openDrawer(GravityCompat.START, false);
        board.onBackPressed();
        // the drawer slides shut over the frames that the host draws
        for (int frame = 0; frame < 20; frame++) {
            // Twenty frames of 50 ms give the close one second of looper time, and computeScroll
            // advances the drawer's settle on each frame.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The first back only closes the drawer; the second finishes the board.
        assertFalse(board.isFinishing());
        board.onBackPressed();
        assertTrue(board.isFinishing());
        // The native ad title is still visible when the board finishes.
        assertEquals(View.VISIBLE, board.findViewById(R.id.native_ad_title).getVisibility());
    }
}

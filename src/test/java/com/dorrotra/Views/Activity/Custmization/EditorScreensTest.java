/*
 * Covers the text, multiple-photo and frame screens. Each starts on photos seeded by storePhotos,
 * is edited through its buttons, lists and touch events, then applied with applyAndWait. Results
 * are checked by loading the BitmapStorage slots and counting pixels. The directGlide rule wraps
 * every test. blockTempFile forces a failed apply by putting a directory where a temp PNG would be
 * written, and assertFailedApplyKeepsThePhotos checks the failure toast and that the stored photos
 * did not change.
 */
package com.dorrotra.Views.Activity.Custmization;

import static com.dorrotra.ScreenTestSupport.applyAndWait;
import static com.dorrotra.ScreenTestSupport.assertBannerAndInterstitialBack;
import static com.dorrotra.ScreenTestSupport.directGlide;
import static com.dorrotra.ScreenTestSupport.samePixels;
import static com.dorrotra.ScreenTestSupport.storePhotos;
import static com.dorrotra.ScreenTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorrotra.R;
import com.dorrotra.Utils.BitmapStorage;
import com.dorrotra.widget.EditablePhotoView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorScreensTest {

    @Rule
    public final TestRule glide = directGlide();

    /**
     * Counts pixels that equal the ARGB value exactly, so blended edge pixels never count.
     */
    static int count(Bitmap bitmap, int color) {
        int found = 0;
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                if (bitmap.getPixel(x, y) == color) found++;
        return found;
    }

    /**
     * Looser than count(): red above 200 with green and blue below 60 counts, so shaded or blended
     * red text still registers.
     */
    static int reddish(Bitmap bitmap) {
        int found = 0;
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int p = bitmap.getPixel(x, y);
                if (Color.red(p) > 200 && Color.green(p) < 60 && Color.blue(p) < 60) found++;
            }
        return found;
    }

    /**
     * A down at (5,5), a move by (dx,dy) 10ms later and an up 10ms after that, all with one
     * downTime. The main looper is then run so posted work finishes before the caller reads the
     * view's position.
     */
    static void drag(View view, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 5 + dx, 5 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 5 + dx, 5 + dy, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Puts a folder where the screen writes its temp PNG, so that writing it fails. */
    static void blockTempFile(Activity screen, String name) {
        // Creating dataDir/tmp/<name>/x makes <name> itself a directory. The assert makes sure the
        // block is really in place before apply runs.
        assertTrue(new File(screen.getApplicationInfo().dataDir + "/tmp/" + name, "x").mkdirs());
    }

    /** Apply with the second photo's temp PNG blocked keeps both photos and says it failed. */
    static void assertFailedApplyKeepsThePhotos(Activity screen) {
        // The first slot may be empty when only one photo was stored, hence the null check below;
        // the second slot is compared every time.
        Bitmap first = BitmapStorage.loadBitmap(screen, true), second = BitmapStorage.loadBitmap(screen, false);
        blockTempFile(screen, "temp2.png");
        applyAndWait(screen);
        assertEquals("Your setting could not be applied", ShadowToast.getTextOfLatestToast());
        assertTrue(samePixels(second, BitmapStorage.loadBitmap(screen, false)));
        if (first != null) assertTrue(samePixels(first, BitmapStorage.loadBitmap(screen, true)));
    }

    @Test
    public void textIsTypedResizedRestyledAndSavedWithoutHandles() {
        storePhotos(false);
        DrawTextOnPhoto screen = Robolectric.buildActivity(DrawTextOnPhoto.class).setup().get();
        screen.crushTextView.editText.setText("Hello");
        screen.findViewById(R.id.increassize).performClick();
        // One press of the size button is expected to give 19sp, converted to px with
        // scaledDensity; the 0.01 tolerance allows for float rounding.
        assertEquals(19 * screen.getResources().getDisplayMetrics().scaledDensity, screen.crushTextView.editText.getTextSize(), 0.01);
        screen.findViewById(R.id.changecolor).performClick();
        // Colour item 2 is red, which the reddish() check on the saved image relies on.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Typeface before = screen.crushTextView.editText.getTypeface();
        screen.findViewById(R.id.changefont).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertNotSame(before, screen.crushTextView.editText.getTypeface());
        screen.findViewById(R.id.addtext).performClick();
        assertEquals(2, ((ViewGroup) screen.findViewById(R.id.crushrv)).getChildCount() - 1);

        applyAndWait(screen);
        Bitmap saved = BitmapStorage.loadBitmap(screen, false);
        // The saved image must be as wide as the photo layout, hold more than 10 reddish pixels
        // from the text, and contain no pure blue pixel.
        assertEquals(screen.findViewById(R.id.crushrv).getWidth(), saved.getWidth());
        assertTrue(reddish(saved) > 10);
        assertEquals(0, count(saved, Color.BLUE));
        assertBannerAndInterstitialBack(screen);
    }

    @Test
    public void anUntypedBoxLeavesTheSavedPhotoAsItWasUnderIt() {
        storePhotos(false);
        DrawTextOnPhoto screen = Robolectric.buildActivity(DrawTextOnPhoto.class).setup().get();
        applyAndWait(screen);
        ViewGroup layout = screen.findViewById(R.id.crushrv);
        // Removing the empty box and rebuilding the drawing cache renders the photo as it was
        // under it. The saved image must equal that pixel for pixel, so an untyped box adds
        // nothing.
        layout.removeView(screen.crushTextView);
        layout.destroyDrawingCache();
        layout.buildDrawingCache();
        assertTrue(samePixels(layout.getDrawingCache(), BitmapStorage.loadBitmap(screen, false)));
    }

    @Test
    public void twoPhotosTextGoesOnTheSelectedPhotoAndBothAreSaved() {
        storePhotos(true);
        DrawTextOnPhoto screen = Robolectric.buildActivity(DrawTextOnPhoto.class).setup().get();
        screen.myTextView.editText.setText("Mine");
        // Red text goes only on the first photo's box, so only slot true may gain reddish pixels.
        screen.myTextView.editText.setTextColor(Color.RED);
        applyAndWait(screen);
        assertTrue(reddish(BitmapStorage.loadBitmap(screen, true)) > 10);
        assertEquals(0, reddish(BitmapStorage.loadBitmap(screen, false)));
    }

    @Test
    public void twoPhotosWhenTheSecondRenderFailsNothingIsSaved() {
        storePhotos(true);
        DrawTextOnPhoto screen = Robolectric.buildActivity(DrawTextOnPhoto.class).setup().get();
        screen.myTextView.editText.setText("Mine");
        // Only the second photo's temp PNG is blocked, yet neither slot may change.
        assertFailedApplyKeepsThePhotos(screen);
    }

    @Test
    public void aPickedPhotoIsAddedAsAMovableOverlayAndSaved() throws Exception {
        storePhotos(false);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MultiplePhotos screen = Robolectric.buildActivity(MultiplePhotos.class).setup().get();
        screen.findViewById(R.id.addphoto).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        Intent picker = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        assertEquals("image/*", picker.getType());

        File picked = new File(screen.getCacheDir(), "picked.png");
        Bitmap green = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picked file comes back as a data Uri with a read grant; running the looper lets the
        // screen add the overlay before it is looked up as the layout's last child.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        ShadowLooper.idleMainLooper();
        ViewGroup layout = screen.findViewById(R.id.crushrv);
        View overlay = layout.getChildAt(layout.getChildCount() - 1);
        assertSame(EditablePhotoView.class, overlay.getClass());
        assertEquals(1, screen.photoViews.size());
        drag(overlay, 20, 10);
        // After the 20px drag to the right, the overlay must sit at x 20, within half a pixel.
        assertEquals(20f, overlay.getX(), 0.5f);

        applyAndWait(screen);
        // More than 100 exact green pixels show that the 30x30 overlay was drawn into the saved
        // photo.
        assertTrue(count(BitmapStorage.loadBitmap(screen, false), Color.GREEN) > 100);
        assertBannerAndInterstitialBack(screen);
    }

    @Test
    public void severalPickedPhotosAreAllAdded() throws Exception {
        storePhotos(false);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MultiplePhotos screen = Robolectric.buildActivity(MultiplePhotos.class).setup().get();
        screen.findViewById(R.id.addphoto).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        ClipData picked = null;
        for (String name : new String[] {"one.png", "two.png"}) {
            File file = new File(screen.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            // The first file creates the ClipData and the second is appended, so both come back in
            // one result that has no data Uri.
            if (picked == null) picked = new ClipData("photos", new String[] {"image/png"}, item);
            else picked.addItem(item);
        }
        ViewGroup layout = screen.findViewById(R.id.crushrv);
        int before = layout.getChildCount();
        Intent result = new Intent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        result.setClipData(picked);
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, result);
        // Both clip items must already be new children of the layout and entries in photoViews
        // right after receiveResult, without running the looper.
        assertEquals(before + 2, layout.getChildCount());
        assertEquals(2, screen.photoViews.size());
    }

    @Test
    public void aTappedFrameIsSavedOverTheDraggedPhoto() {
        storePhotos(false);
        FrameArt screen = Robolectric.buildActivity(FrameArt.class).setup().get();
        RecyclerView frames = screen.findViewById(R.id.rec);
        // 58 frames are listed; tapping index 0 must set a background on babyframe.
        assertEquals(58, frames.getAdapter().getItemCount());
        tap(frames, 0);
        assertNotNull(screen.findViewById(R.id.babyframe).getBackground());
        View photo = screen.findViewById(R.id.babyimg);
        drag(photo, 15, 0);
        assertEquals(15f, photo.getX(), 0.5f);

        applyAndWait(screen);
        Bitmap saved = BitmapStorage.loadBitmap(screen, false);
        // The frame colour is read from drawable a1 at (3,48). The saved image must show it at the
        // left edge halfway down and a different colour at the centre.
        int frameColor = BitmapFactory.decodeResource(screen.getResources(), R.drawable.a1).getPixel(3, 48);
        assertEquals(frameColor, saved.getPixel(3, saved.getHeight() / 2));
        assertNotEquals(frameColor, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        assertBannerAndInterstitialBack(screen);
    }

    @Test
    public void twoPhotosTheFrameGoesOnTheFirstPhotoAndBothAreSaved() {
        storePhotos(true);
        FrameArt screen = Robolectric.buildActivity(FrameArt.class).setup().get();
        // Index 20 must put a background on momframe. The expected frame colour comes from
        // drawable p4, and only the first slot may show it at the left edge.
        tap((RecyclerView) screen.findViewById(R.id.rec), 20);
        assertNotNull(screen.findViewById(R.id.momframe).getBackground());
        applyAndWait(screen);
        Bitmap first = BitmapStorage.loadBitmap(screen, true);
        int frameColor = BitmapFactory.decodeResource(screen.getResources(), R.drawable.p4).getPixel(3, 48);
        assertEquals(frameColor, first.getPixel(3, first.getHeight() / 2));
        assertNotEquals(frameColor, BitmapStorage.loadBitmap(screen, false).getPixel(3, first.getHeight() / 2));
    }

    @Test
    public void whenTheFramedPhotoCannotBeWrittenThePhotoIsKept() {
        storePhotos(false);
        FrameArt screen = Robolectric.buildActivity(FrameArt.class).setup().get();
        tap((RecyclerView) screen.findViewById(R.id.rec), 0);
        // A frame is picked first, so apply has an edited photo to write when its temp PNG is
        // blocked.
        assertFailedApplyKeepsThePhotos(screen);
    }
}

/*
 * Robolectric tests for the emoji flow: EmojisList shows emoji packs and returns the chosen
 * drawable id as its activity result, and PhotoEmoji starts that list, places the returned emoji
 * on a photo and saves it when applied. Tests on EmojisList open a pack through openPack and then
 * tap its emoji grid. Tests on PhotoEmoji skip the list by feeding a ready-made result through
 * pickEmoji. Saved photos are checked by counting pixels of one colour sampled from drawable b0,
 * which needs real decoded and drawn pixels.
 */
package com.dorrotra.Views.Activity.Custmization;

import static com.dorrotra.ScreenTestSupport.applyAndWait;
import static com.dorrotra.ScreenTestSupport.assertBannerAndInterstitialBack;
import static com.dorrotra.ScreenTestSupport.directGlide;
import static com.dorrotra.ScreenTestSupport.storePhotos;
import static com.dorrotra.ScreenTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmojiTest {

    @Rule
    public final TestRule glide = directGlide();

    /**
     * Builds and sets up a fresh EmojisList, then taps the pack row at the given position of
     * mainemjo. The caller reads that pack's emoji grid and purchase button from the same
     * activity.
     */
    private static EmojisList openPack(int pack) {
        EmojisList list = Robolectric.buildActivity(EmojisList.class).setup().get();
        tap((RecyclerView) list.findViewById(R.id.mainemjo), pack);
        return list;
    }

    /** Taps the emoji button and hands emoji b0 back as the pack list does; returns the request. */
    private static Intent pickEmoji(PhotoEmoji screen) {
        // The click on addemoji must start the pick for a result, otherwise
        // getNextStartedActivityForResult returns null and the next line throws.
        screen.findViewById(R.id.addemoji).performClick();
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        // receiveResult calls into the screen's result handling before this helper returns, which
        // is why callers can inspect myrv right away.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("id", R.drawable.b0));
        return request;
    }

    /**
     * Reads the pixel at (24, 24) of a fresh decode of b0. Tests count this colour in saved
     * photos, so a count above 50 means the emoji itself was drawn there.
     */
    private static int emojiColor(PhotoEmoji screen) {
        return BitmapFactory.decodeResource(screen.getResources(), R.drawable.b0).getPixel(24, 24);
    }

    @Test
    public void theListShowsNinePacksWithTheFirstOpen() {
        EmojisList list = Robolectric.buildActivity(EmojisList.class).setup().get();
        RecyclerView packs = list.findViewById(R.id.mainemjo);
        // Nine packs; only the first is open, shown by its download marker being GONE while row 1
        // shows it.
        assertEquals(9, packs.getAdapter().getItemCount());
        View first = packs.getLayoutManager().findViewByPosition(0);
        assertEquals("Emoji pack 1", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.download).getVisibility());
        assertEquals(View.VISIBLE, packs.getLayoutManager().findViewByPosition(1).findViewById(R.id.download).getVisibility());
        // The native ad title already holds text naming its placement once setup returns.
        assertEquals("Ad native-banner-placement", ((TextView) list.findViewById(R.id.native_ad_title)).getText().toString());
    }

    @Test
    public void anEmojiOfTheOpenPackIsHandedBack() {
        EmojisList list = openPack(0);
        // Pack 0 is open, so its purchase button stays hidden and a tap returns at once.
        assertEquals(View.GONE, list.findViewById(R.id.purchase).getVisibility());
        tap((RecyclerView) list.findViewById(R.id.emojilist), 2);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // Position 2 in pack 0 yields drawable a2, carried in the "id" extra; 0 is only the
        // fallback when the extra is absent.
        assertEquals(R.drawable.a2, shadowOf(list).getResultIntent().getIntExtra("id", 0));
    }

    @Test
    public void aLockedPackHandsNothingBackAndItsPurchaseAnswersUnpaid() {
        EmojisList list = openPack(3);
        RecyclerView grid = list.findViewById(R.id.emojilist);
        // Pack 3 still lists all 39 emojis while locked; only picking is blocked.
        assertEquals(39, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.purchase).getVisibility());
        tap(grid, 0);
        assertFalse(list.isFinishing());
        list.findViewById(R.id.purchase).performClick();
        // Without a recorded purchase the buy button only shows this toast, and the tap that
        // follows still leaves the list open, so the lock survives a failed purchase.
        assertEquals("Purchase of unlock was not paid", ShadowToast.getTextOfLatestToast());
        tap(grid, 0);
        assertFalse(list.isFinishing());
    }

    @Test
    public void aPackBoughtInTheTestOpens() {
        EmojisList list = openPack(3);
        // The purchase must be marked before the button is clicked; the click then opens pack 3,
        // and position 1 yields f1.
        list.billingHelper.setPurchasedForTest("unlock");
        list.findViewById(R.id.purchase).performClick();
        tap((RecyclerView) list.findViewById(R.id.emojilist), 1);
        assertTrue(list.isFinishing());
        assertEquals(R.drawable.f1, shadowOf(list).getResultIntent().getIntExtra("id", 0));
    }

    @Test
    public void aReturnedEmojiIsPlacedOnThePhotoAndSaved() {
        storePhotos(true);
        PhotoEmoji screen = Robolectric.buildActivity(PhotoEmoji.class).setup().get();
        // The request sent by pickEmoji must target EmojisList, proving that addemoji opens the
        // pack list.
        assertEquals(EmojisList.class.getName(), pickEmoji(screen).getComponent().getClassName());
        ViewGroup first = screen.findViewById(R.id.myrv);
        // The placed emoji is the newest child of myrv, and emojiViews tracks exactly one placed
        // emoji.
        assertSame(EditablePhotoView.class, first.getChildAt(first.getChildCount() - 1).getClass());
        assertEquals(1, screen.emojiViews.size());

        // Reading the stored bitmaps right after this call relies on applyAndWait having waited
        // for the save.
        applyAndWait(screen);
        int emojiColor = emojiColor(screen);
        // With two photos the emoji goes only into the true slot: more than 50 emoji-coloured
        // pixels there and none in the false slot.
        assertTrue(EditorScreensTest.count(BitmapStorage.loadBitmap(screen, true), emojiColor) > 50);
        assertEquals(0, EditorScreensTest.count(BitmapStorage.loadBitmap(screen, false), emojiColor));
        assertBannerAndInterstitialBack(screen);
    }

    @Test
    public void withOnePhotoAReturnedEmojiIsSavedOnThatPhoto() {
        // With one photo only the false slot is used, so the emoji must end up there.
        storePhotos(false);
        PhotoEmoji screen = Robolectric.buildActivity(PhotoEmoji.class).setup().get();
        pickEmoji(screen);

        applyAndWait(screen);
        assertTrue(EditorScreensTest.count(BitmapStorage.loadBitmap(screen, false), emojiColor(screen)) > 50);
    }

    @Test
    public void whenThePhotoCannotBeWrittenItIsKept() {
        storePhotos(false);
        PhotoEmoji screen = Robolectric.buildActivity(PhotoEmoji.class).setup().get();
        pickEmoji(screen);
        // Runs the failed-save check shared with EditorScreensTest after an emoji has been placed,
        // so there is pending work that could be lost.
        EditorScreensTest.assertFailedApplyKeepsThePhotos(screen);
    }
}

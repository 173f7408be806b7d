/*
 * Runs the main screen of a photo editor, built from a grid of editor entries, one or two chosen
 * photos, save and share buttons, a navigation drawer and a native ad. onCreate wires the drawer
 * and calls setupViews, which binds the views and buttons and starts loadEditorItems. That method
 * fills the entry list on a worker thread, then on the UI thread shows the photos, attaches the
 * adapter and requests the ad, whose load callback fills the ad layout through
 * populateNativeAdView. The photos pass through BitmapStorage under a true slot and a false slot.
 * The "SelectBoth" preference picks between the two-photo and one-photo layouts, and onResume
 * mirrors that choice into FeatureFlags.enabled, which the save and share buttons read.
 */
package com.dorrotra.Views.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrotra.R;
import com.dorrotra.Utils.BitmapStorage;
import com.dorrotra.Utils.FeatureFlags;
import com.dorrotra.Utils.GridSpacingDecoration;
import com.dorrotra.adapters.DashboardAdapter;
import com.dorrotra.model.ItemInfo;
import com.dorrotra.settings.SettingsStore;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DashBoard extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, NativeAdListener {

    /**
     * Photo locations read back from the "MOMURI" and "BABYURI" preferences; they are used only
     * when BitmapStorage has no stored false-slot bitmap yet.
     */
    Uri momUri;
    Uri babyUri;
    FloatingActionButton savePhotoButton;
    FloatingActionButton sharePhotoButton;
    FloatingActionButton editPhotoButton;

    RecyclerView recyclerView;
    ImageView myImageView;
    ImageView crushImageView;
    ImageView baby1ImageView;
    SettingsStore preferenceStore;
    Bitmap babyBitmap;
    View mainView;
    Bitmap momBitmap;
    /**
     * Path of the last PNG written; createSavedFilePath must set it before notifyMediaScanner or
     * shareSavedPhoto read it, which both click handlers do in that order.
     */
    String savedFilePath;
    /**
     * Column count for the GridLayoutManager and the grid spacing decoration; spacing goes to
     * GridSpacingDecoration along with the column count.
     */
    int spanCount = 2;
    int spacing = 10;

    /* Adapter And Recycler View Items*/
    DashboardAdapter editorAdapter;
    /**
     * Filled on a worker thread in loadEditorItems and handed to DashboardAdapter; currentItem is
     * the scratch entry each block fills before adding it.
     */
    private ArrayList<ItemInfo> editorItems;
    ItemInfo currentItem;

    /**
     * Holds the most recent image built by a save or share click, either the two stored photos
     * side by side or the single false-slot photo.
     */
    Bitmap composedBitmap = null;

    private LinearLayout adView;
    private NativeAd nativeAd;
    private LinearLayout adContainer;

    /**
     * Inflates a native banner layout into the ad container, copies the ad's texts into it and
     * registers it with the ad SDK. unregisterView runs first so this ad can be registered again,
     * for example when onAdLoaded calls it a second time. The unit is inflated with attachToRoot
     * false and then added by hand, and the AdChoices view goes in at index 0 so it leads its
     * container.
     */
    private void populateNativeAdView(NativeAd nativeAd) {
        nativeAd.unregisterView();
        adContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(DashBoard.this);
        adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, adContainer, false);
        adContainer.addView(adView);
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(DashBoard.this, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
        MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
        TextView textViewAd = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        // The media listener only logs each playback event under the tag "g"; none of them changes
        // any state.
        nativeAdMedia.setListener(new MediaViewListener() {
            @Override
            public void onPause(MediaView mediaView) {
                Log.i("g", "MediaViewEvent: Paused");
            }

            @Override
            public void onVolumeChange(MediaView mediaView, float v) {
                Log.i("g", "MediaViewEvent: Volume " + v);
            }

            @Override
            public void onPlay(MediaView mediaView) {
                Log.i("g", "MediaViewEvent: Play");
            }

            @Override
            public void onFullscreenBackground(MediaView mediaView) {
                Log.i("g", "MediaViewEvent: FullscreenBackground");
            }

            @Override
            public void onFullscreenForeground(MediaView mediaView) {
                Log.i("g", "MediaViewEvent: FullscreenForeground");
            }

            @Override
            public void onExitFullscreen(MediaView mediaView) {
                Log.i("g", "MediaViewEvent: ExitFullscreen");
            }

            @Override
            public void onEnterFullscreen(MediaView mediaView) {
                Log.i("g", "MediaViewEvent: EnterFullscreen");
            }

            @Override
            public void onComplete(MediaView mediaView) {
                Log.i("g", "MediaViewEvent: Completed");
            }
        });
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE instead of GONE keeps the button's space, so the layout does not shift for ads
        // without a call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : android.view.View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        textViewAd.setText(nativeAd.getSponsoredTranslation());

        // Only the icon, the media view and the button are clickable; the title, body and social
        // text show content but take no taps.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
        // The tags name each view's role so the SDK can tell which ad component a view shows.
        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
    }

    /**
     * Must run after setContentView, since every findViewById here reads the inflated layout. The
     * adapter is created at the end, after the loading thread has started, which works because
     * that thread hands the adapter to the RecyclerView only from a UI-thread task.
     */
    private void setupViews() {
        preferenceStore = new SettingsStore(DashBoard.this);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        editPhotoButton = (FloatingActionButton) findViewById(R.id.editphoto);
        savePhotoButton = (FloatingActionButton) findViewById(R.id.savephoto);
        sharePhotoButton = (FloatingActionButton) findViewById(R.id.sharephoto);
        myImageView = (ImageView) findViewById(R.id.myimg);
        crushImageView = (ImageView) findViewById(R.id.crushimg);

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        recyclerView.setLayoutManager(layoutManager);
        // With spanCount 2 the entries fill two columns; the 22 entries from loadEditorItems make
        // 11 rows.
        recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, true));

        editorItems = new ArrayList();
        currentItem = new ItemInfo();
        loadEditorItems();
        savePhotoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // When the two-photo mode is on, the true-slot photo goes on the left and the
                // false-slot photo on the right; otherwise only the false-slot photo is written.
                if (FeatureFlags.enabled) {
                    composedBitmap = combineBitmaps(BitmapStorage.loadBitmap(DashBoard.this, true), BitmapStorage.loadBitmap(DashBoard.this, false));
                } else {
                    composedBitmap = BitmapStorage.loadBitmap(DashBoard.this, false);

                }
                savedFilePath = createSavedFilePath();
                // try-with-resources closes the stream on both success and failure. PNG is
                // lossless, so the quality value of 100 has no effect on the output.
                try (FileOutputStream out = new FileOutputStream(savedFilePath)) {
                    composedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    // Sending the file to the media scanner lets gallery apps list the new image
                    // without waiting for a full rescan.
                    notifyMediaScanner();
                    Toast.makeText(DashBoard.this, "Your photo successfully saved", Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(DashBoard.this, "Your photo could not be saved", Toast.LENGTH_LONG).show();
                }
            }
        });
        editPhotoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // NEW_TASK with CLEAR_TASK removes the current task, this screen included, so
                // SelectPhoto becomes its root and Back does not lead here. The same click is
                // fired from code when a chosen photo cannot be decoded.
                Intent intent = new Intent(getApplicationContext(), SelectPhoto.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        sharePhotoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same composition as the save button; the file is written first because
                // shareSavedPhoto builds its stream URI from savedFilePath.
                if (FeatureFlags.enabled) {
                    composedBitmap = combineBitmaps(BitmapStorage.loadBitmap(DashBoard.this, true), BitmapStorage.loadBitmap(DashBoard.this, false));
                } else {
                    composedBitmap = BitmapStorage.loadBitmap(DashBoard.this, false);

                }                savedFilePath = createSavedFilePath();
                try (FileOutputStream out = new FileOutputStream(savedFilePath)) {
                    composedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    shareSavedPhoto();
                    Toast.makeText(DashBoard.this, "Your photo successfully saved", Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(DashBoard.this, "Your photo could not be saved", Toast.LENGTH_LONG).show();
                }
            }
        });

        editorAdapter = new DashboardAdapter(this, editorItems);
    }

    /**
     * Builds the 22 grid entries off the main thread, then posts the view work to the UI thread.
     * Each block after the first makes a new ItemInfo before filling it; reusing one instance
     * would add the same object to the list many times and every cell would show the last values.
     * The first entry reuses the ItemInfo made in setupViews.
     */
    private void loadEditorItems() {

        Runnable loadItems = new Runnable() {
            @Override
            public void run() {
                /* Photo Editor */
                currentItem.setName("ALICE Editor");
                currentItem.setIcon(R.drawable.arena);
                editorItems.add(currentItem);
                currentItem = new ItemInfo();
                currentItem.setName("EVA Editor");
                currentItem.setIcon(R.drawable.galaxy);
                editorItems.add(currentItem);
                currentItem = new ItemInfo();
                currentItem.setName("Charlie Editor");
                currentItem.setIcon(R.drawable.moon);
                editorItems.add(currentItem);
                currentItem = new ItemInfo();
                currentItem.setName("Cartoon Editor");
                currentItem.setIcon(R.drawable.cartoon);
                editorItems.add(currentItem);
                currentItem = new ItemInfo();
                currentItem.setName("Collage Editor");
                currentItem.setIcon(R.drawable.collage);
                editorItems.add(currentItem);
                currentItem = new ItemInfo();
                currentItem.setName("Frame Editor");
                currentItem.setIcon(R.drawable.a13);
                editorItems.add(currentItem);
                currentItem = new ItemInfo();
                currentItem.setName("Date Editor");
                currentItem.setIcon(R.drawable.v28);
                editorItems.add(currentItem);
                currentItem = new ItemInfo();
                currentItem.setName("Text Sticker Editor");
                currentItem.setIcon(R.drawable.w71);
                editorItems.add(currentItem);
                currentItem = new ItemInfo();
                currentItem.setName("Toys Editor");
                currentItem.setIcon(R.drawable.x80);
                editorItems.add(currentItem);

                currentItem = new ItemInfo();
                currentItem.setName("Animal Editor");
                currentItem.setIcon(R.drawable.animal);
                editorItems.add(currentItem);
                currentItem = new ItemInfo();
                currentItem.setName("Baby Editor");
                currentItem.setIcon(R.drawable.z35);
                editorItems.add(currentItem);

                currentItem = new ItemInfo();
                currentItem.setName("Fun Editor");
                currentItem.setIcon(R.drawable.n52);
                editorItems.add(currentItem);
                currentItem = new ItemInfo();
                currentItem.setName("One Pixel Lab");
                currentItem.setIcon(R.drawable.pixler);
                editorItems.add(currentItem);
                currentItem = new ItemInfo();
                currentItem.setName("Signature Editor");
                currentItem.setIcon(R.drawable.sign);
                editorItems.add(currentItem);
                currentItem = new ItemInfo();
                currentItem.setName("Text on Editor");
                currentItem.setIcon(R.drawable.textonphoto);
                editorItems.add(currentItem);
                /* Photo Editor Features*/

                currentItem = new ItemInfo();
                currentItem.setName("Adjustments");
                currentItem.setIcon(R.drawable.adjustments);
                editorItems.add(currentItem);
                currentItem = new ItemInfo();
                currentItem.setName("Crop");
                currentItem.setIcon(R.drawable.cropg);
                editorItems.add(currentItem);
                currentItem = new ItemInfo();
                currentItem.setName("Vignette");
                currentItem.setIcon(R.drawable.vignetteg);
                editorItems.add(currentItem);
                currentItem = new ItemInfo();
                currentItem.setName("Sharpness");
                currentItem.setIcon(R.drawable.shapness);
                editorItems.add(currentItem);

                currentItem = new ItemInfo();
                currentItem.setName("Couple Photo Lab");
                currentItem.setIcon(R.drawable.couplelab);
                editorItems.add(currentItem);

                currentItem = new ItemInfo();
                currentItem.setName("Bug Report");
                currentItem.setIcon(R.drawable.bugicon);
                editorItems.add(currentItem);
                currentItem = new ItemInfo();
                currentItem.setName("Feedback");
                currentItem.setIcon(R.drawable.feedback);
                editorItems.add(currentItem);

                // A task posted from a worker thread runs only once the main thread is free, so
                // onCreate has returned and editorAdapter is already assigned when setAdapter uses
                // it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A stored false-slot bitmap means the photos were already decoded once,
                        // so both slots are shown straight from storage and the preference URIs
                        // are ignored.
                        if (BitmapStorage.loadBitmap(DashBoard.this, false) != null) {
                            momBitmap = BitmapStorage.loadBitmap(DashBoard.this, false);
                            babyBitmap = BitmapStorage.loadBitmap(DashBoard.this, true);

                            myImageView.setImageBitmap(babyBitmap);
                            crushImageView.setImageBitmap(momBitmap);
                        } else {
                            babyUri = Uri.parse(preferenceStore.getPreference("BABYURI"));
                            // contains() rather than equals() decides the mode, and "1" is tested
                            // first, so a value such as "10" takes the two-photo branch. If
                            // neither digit is present, no photo is set, but the adapter and the
                            // ad still load.
                            if ((preferenceStore.getPreference("SelectBoth")).contains("1")) {
                                momUri = Uri.parse(preferenceStore.getPreference("MOMURI"));
                                // getBitmap may throw IOException; the catch only logs it, leaving
                                // the field null, which the check below turns into a message and a
                                // return to photo selection.
                                try {
                                    momBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), momUri);
                                    babyBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), babyUri);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // A photo that cannot be read is not stored; the user picks again.
                                if (momBitmap == null || babyBitmap == null) {
                                    Toast.makeText(DashBoard.this, "This photo could not be opened", Toast.LENGTH_LONG).show();
                                    editPhotoButton.performClick();
                                    return;
                                }

                                // The photos are stored before being shown, and the views read
                                // them back from storage, so a later visit takes the stored-bitmap
                                // branch above.
                                BitmapStorage.saveBitmap(DashBoard.this, babyBitmap, true);
                                BitmapStorage.saveBitmap(DashBoard.this, momBitmap, false);
                                myImageView.setImageBitmap(BitmapStorage.loadBitmap(DashBoard.this, true));
                                crushImageView.setImageBitmap(BitmapStorage.loadBitmap(DashBoard.this, false));
                            } else if ((preferenceStore.getPreference("SelectBoth")).contains("0")) {
                                try {
                                    babyBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), babyUri);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (babyBitmap == null) {
                                    Toast.makeText(DashBoard.this, "This photo could not be opened", Toast.LENGTH_LONG).show();
                                    editPhotoButton.performClick();
                                    // Returning here skips setAdapter and loadNativeAd, so the
                                    // grid stays empty while the selection screen opens.
                                    return;
                                }
                                // In one-photo mode the single photo goes to the false slot, the
                                // same slot the save and share buttons read when
                                // FeatureFlags.enabled is false.
                                BitmapStorage.saveBitmap(DashBoard.this, babyBitmap, false);
                                // The two side-by-side views are hidden and the single baby1 view
                                // is shown in their place; onResume applies the same switch.
                                myImageView.setVisibility(View.GONE);
                                crushImageView.setVisibility(View.GONE);
                                baby1ImageView.setVisibility(View.VISIBLE);
                                baby1ImageView.setImageBitmap(BitmapStorage.loadBitmap(DashBoard.this, false));
                            }
                        }
                        recyclerView.setAdapter(editorAdapter);
                        loadNativeAd();
                    }
                });
            }
        };
        new Thread(loadItems).start();
    }

    /**
     * Reads savedFilePath, so it is only meaningful after createSavedFilePath has set it for the
     * file just written.
     */
    private void notifyMediaScanner() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        final File file = new File(savedFilePath);
        Uri uri = Uri.fromFile(file);
        mediaScanIntent.setData(uri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Creates the folder on first use, then names the file after the current time in milliseconds;
     * a clock value of 1234 gives ".../Baby Saved Photos/1234.png". Two saves in the same
     * millisecond get the same name, and the second FileOutputStream overwrites the first file.
     */
    private String createSavedFilePath() {
        File mediaStorage = new File(Environment.getExternalStorageDirectory().getPath(), "Baby Photo Editor/Baby Saved Photos");
        if (!mediaStorage.exists()) {
            mediaStorage.mkdirs();
        }
        String mImageName = System.currentTimeMillis() + ".png";
        return mediaStorage.getAbsolutePath() + "/" + mImageName;
    }

    /**
     * A new NativeAd replaces the field before the listener is attached, and onAdLoaded ignores
     * any callback whose ad is not the one in the field, so a result from an older request cannot
     * fill the layout.
     */
    private void loadNativeAd() {
        nativeAd = new NativeAd(DashBoard.this, getResources().getString(R.string.Native));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                populateNativeAdView(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    /**
     * The public method that takes a View has the signature Android needs for a handler named in a
     * layout's onClick attribute; the market: URI is opened by the app store on the device.
     */
    public void RateUs(View view) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.dorrotra"));
        startActivity(browserIntent);
    }

    /* Places the second bitmap to the right of the first one */
    public Bitmap combineBitmaps(Bitmap first, Bitmap second)
    {
        // Output width is the two widths added, and the height is the taller one's. With first
        // 200 and second 300 the result is 500 wide and the second fills x 200 to 500.
        int width  = first.getWidth();
        width += second.getWidth();
        Bitmap result = Bitmap.createBitmap(width, Math.max(first.getHeight(), second.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(first, 0, 0, null);
        canvas.drawBitmap(second, first.getWidth(), 0, null);
        return result;
    }

    /**
     * Hands the saved PNG to a system chooser as an ACTION_SEND stream with a file: URI built from
     * savedFilePath.
     */
    public void shareSavedPhoto() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/png");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(savedFilePath)));
        startActivity(Intent.createChooser(sharingIntent, "Share Photo!"));
    }

    /**
     * The activity also implements the ad listener, but loadNativeAd registers an anonymous
     * listener, so these overrides take only callbacks delivered to the activity itself; the empty
     * ones ignore clicks, errors, impressions and downloads.
     */
    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        Intent intent;

        // Home restarts this screen with the intent that launched it: finish ends this instance
        // and startActivity opens a new one. The drawer is closed and true is returned for every
        // item, handled or not.
        if (id == R.id.home) {
            intent = getIntent();
            finish();
            startActivity(intent);
        } else if (id == R.id.rate) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.dorrotra"));
            startActivity(browserIntent);
        } else if (id == R.id.share) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Baby Photo Lab");
            intent.putExtra(
                    Intent.EXTRA_TEXT,
                    "I just found this beautiful  App  "
                            + "\""
                            + "Baby Photo Lab "
                            + "\"" + " on Play Store- Download Free Now" + "\n" + " https://play.google.com/store/apps/details?id=" + "com.dorrotra");
            intent = Intent.createChooser(intent, "Share via");
            startActivity(intent);
        } else if (id == R.id.moreapps) {
            Intent browserIntent3 = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://search?q=pub:"
                            + "Example Studio"));
            startActivity(browserIntent3);
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    /**
     * Runs the same stale-ad check as the listener in loadNativeAd and also returns when adView is
     * still null, so it only refreshes a layout that has been filled at least once. The touch
     * listener inspects ACTION_DOWN but always returns false, so touches still reach the normal
     * click handling.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        if (nativeAd == null || nativeAd != ad) {
            return;
        }
        if (adView == null) {
            return;
        }
        nativeAd.unregisterView();
        populateNativeAdView(nativeAd);
        nativeAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    int id = v.getId();
                    switch(id) {
                        case R.id.native_ad_call_to_action:
                            break;
                    }
                }

                return false;
            }

        });

    }

    public void moreapps(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample Apps")));
    }

    /**
     * Back closes an open drawer first; only when the drawer is closed does it leave the screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * The baby1 view is bound here because setupViews does not bind it, and the background task
     * and onResume need it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        mainView = findViewById(R.id.mainlv);
        baby1ImageView = (ImageView)findViewById(R.id.baby1);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        setupViews();

    }

    /**
     * The ad is unregistered from its views and destroyed before super.onDestroy, while the layout
     * it was bound to still exists.
     */
    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Resets the layout and FeatureFlags.enabled from "SelectBoth" on each return to the screen,
     * so the save and share buttons follow the current mode. A value matching neither digit leaves
     * both unchanged.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if ((preferenceStore.getPreference("SelectBoth")).contains("1")) {
            myImageView.setImageBitmap(BitmapStorage.loadBitmap(DashBoard.this, true));
            crushImageView.setImageBitmap(BitmapStorage.loadBitmap(DashBoard.this, false));
            FeatureFlags.enabled = true;
        }
        else if ((preferenceStore.getPreference("SelectBoth")).contains("0")) {
            myImageView.setVisibility(View.GONE);
            crushImageView.setVisibility(View.GONE);
            baby1ImageView.setVisibility(View.VISIBLE);
            baby1ImageView.setImageBitmap(BitmapStorage.loadBitmap(DashBoard.this, false));
            FeatureFlags.enabled = false;

        }

        // Tapping the main area opens PhotoView with the "fromdashboard" extra set to true.
        mainView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(DashBoard.this,PhotoView.class);
                intent.putExtra("fromdashboard",true);
                startActivity(intent);
            }
        });
    }

    /**
     * A text-only share through a system chooser, with the app's store link in EXTRA_TEXT and a
     * subject line for clients that use one.
     */
    public void shareapp(View view) {

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "I just found this beautiful  App  "
                + "\"" + "Baby Photo Editor "
                + "\""+ " on Play Store- Download Free Now"+"\n"+ " https://play.google.com/store/apps/details?id=" + "com.dorrotra");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Baby Photo Editor");
        sendIntent.setType("text/plain");

        startActivity(Intent.createChooser(sendIntent, "Share via"));
    }
}

/*
 * Lets the user stick emoji images onto two stored photos, a "me" photo and a "crush" photo, and
 * write the edited photos back to storage. initViews loads both photos from BitmapStorage, fills a
 * three-column emoji grid and starts the ads. Tapping the grid or the add button opens EmojisList
 * for request 1, and onActivityResult drops the chosen emoji as an EditablePhotoView onto
 * whichever layout the tabs have selected. Apply captures each layout's drawing cache, round-trips
 * it through a PNG under the app data directory, and saves the result with the same boolean slot
 * flag used to load it. FeatureFlags.enabled gates everything about the "me" photo.
 */
package com.dorrotra.Views.Activity.Custmization;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrotra.R;
import com.dorrotra.Utils.BitmapStorage;
import com.dorrotra.Utils.FeatureFlags;
import com.dorrotra.Utils.GridSpacingDecoration;
import com.dorrotra.Utils.RecyclerTouchListener;
import com.dorrotra.adapters.EmojiAdapter;
import com.dorrotra.widget.EditablePhotoView;
import com.bumptech.glide.Glide;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PhotoEmoji extends AppCompatActivity implements
        View.OnClickListener, NativeAdListener {
    EditablePhotoView emojiView;
    /**
     * Holds the bitmap most recently read back by saveBitmap; each call overwrites it.
     */
    Bitmap savedBitmap;
    Bitmap emojiBitmap;
    Bitmap crushBitmap;
    Bitmap myBitmap;
    /**
     * Last file written by saveBitmap; after captureBitmaps it points at temp2.png, and
     * applySettings relies on that to find the directory and clean up.
     */
    File tempFile;
    ImageView myImageView;
    ImageView crushImageView;
    AppCompatTextView meTab;
    AppCompatTextView crushTab;
    View progressView;
    InterstitialAd interstitialAd;

    LinearLayout optionLayout;
    ArrayList<EditablePhotoView> emojiViews;
    /**
     * Decides which layout receives the next emoji; cleared at start when the feature flag is off,
     * so all emojis then go to the crush layout.
     */
    Boolean isMeSelected = true;

    RecyclerView recyclerView;
    List<Integer> emojiIds;
    /**
     * Grid spacing and column count passed to the layout manager and decoration; with nine emoji
     * ids the grid shows three rows of three.
     */
    int spacing = 10;
    int spanCount = 3;
    GridLayoutManager gridLayoutManager;
    private Uri imageUri;

    /**
     * Set only when saveBitmap fails to write the PNG.
     */
    private String errorMessage = "";
    /**
     * Appended to the app's data directory, so temp files live in dataDir + "/tmp/".
     */
    private String tmpDir = "/tmp/";
    private View adView;
    private RelativeLayout adContainer;
    private NativeBannerAd nativeAd;
    FloatingActionButton addPhotoButton;
    RelativeLayout myLayout;
    RelativeLayout crushLayout;


    /**
     * Writes the bitmap as a PNG into <dataDir>/tmp/ and returns a new bitmap read back from that
     * file. A failed write records errorMessage, and a failed write or read returns null.
     */
    private Bitmap saveBitmap(Bitmap sbm, String imgName) {

        String mPath = this.getApplicationInfo().dataDir + tmpDir;
        File dir = new File(mPath);
        // Creates the tmp directory on first use; the boolean result is ignored and a missing
        // directory surfaces as a write failure below.
        dir.mkdirs();
        tempFile = new File(mPath, imgName);
        // Removes a leftover file of the same name from an earlier apply before writing.
        if (tempFile.exists ()) tempFile.delete ();
        try (FileOutputStream out = new FileOutputStream(tempFile)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            sbm.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            errorMessage = e.getMessage();
            e.printStackTrace();
            return null;
        }
        // Reads the file back through the content resolver via a file Uri, so the caller gets a
        // bitmap independent of the view's drawing cache.
        imageUri = Uri.fromFile(tempFile);
        try {
            savedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return savedBitmap;
    }

    private void populateNativeAd(NativeBannerAd nativeBannerAd) {
        // Detaches the ad from any view it was registered with before binding it to a freshly
        // inflated one.
        nativeBannerAd.unregisterView();

        adContainer = findViewById(R.id.native_banner_ad_container);

        // Inflate the Ad view.
        adView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.native_bannerad, adContainer, false);
        // Each call adds another inflated ad view to the container rather than replacing an
        // earlier one.
        adContainer.addView(adView);

        // Create native UI using the ad metadata.
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeBannerAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativead = (AdIconView) adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the banner layout when the ad has
        // no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        // Setting the Text.
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        // Only the call-to-action button is clickable.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(adView, nativead, clickableViews);
    }

    private void initViews() {
        // Ad loading starts before any view lookup, so the ad callbacks may arrive at any later
        // point.
        loadAds();

        myLayout = findViewById(R.id.myrv);
        optionLayout = findViewById(R.id.optionlv);
        crushLayout = findViewById(R.id.crushrv);

        meTab = findViewById(R.id.metext);
        crushTab = findViewById(R.id.crushtext);

        meTab.setOnClickListener(this);
        crushTab.setOnClickListener(this);

        progressView = findViewById(R.id.pg);

        myImageView = findViewById(R.id.myimg);
        crushImageView = findViewById(R.id.crushimg);

        // The false flag selects the crush slot in BitmapStorage; true selects the "me" slot,
        // matching the flags used when saving in applySettings.
        crushBitmap = BitmapStorage.loadBitmap(this, false);

        // Without the drawing cache enabled, captureBitmaps could not read the layouts' rendered
        // content through getDrawingCache.
        myLayout.setDrawingCacheEnabled(true);
        crushLayout.setDrawingCacheEnabled(true);

        emojiViews = new ArrayList<EditablePhotoView>();
        AppCompatButton apply = findViewById(R.id.apply);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applySettings();
            }
        });

        addPhotoButton = findViewById(R.id.addphoto);

        // With the flag off, the tab bar is hidden and only the crush layout is edited and saved.
        if (FeatureFlags.enabled) {
            myBitmap = BitmapStorage.loadBitmap(this, true);
            Glide.with(this).load(myBitmap).into(myImageView);
        } else {
            optionLayout.setVisibility(View.GONE);
            isMeSelected = false;
        }
        Glide.with(this).load(crushBitmap).into(crushImageView);

        emojiIds = new ArrayList<Integer>();
        loadEmojiIds();
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        gridLayoutManager = new GridLayoutManager(this, spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, true));
        recyclerView.setLayoutManager(gridLayoutManager);
        // The grid shows only the nine preview ids from loadEmojiIds; the real choice is made in
        // EmojisList.
        EmojiAdapter emojiAdapter = new EmojiAdapter(this, emojiIds, false, -99);
        recyclerView.setAdapter(emojiAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                Intent intent = new Intent(PhotoEmoji.this, EmojisList.class);
                startActivityForResult(intent, 1);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        FloatingActionButton addEmoji = findViewById(R.id.addemoji);
        addEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PhotoEmoji.this, EmojisList.class);
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Resolves nine drawables by name in grid order; a name with no matching drawable adds 0.
     */
    private void loadEmojiIds() {
        emojiIds.add(getDrawableId("a0"));
        emojiIds.add(getDrawableId("b0"));
        emojiIds.add(getDrawableId("c0"));
        emojiIds.add(getDrawableId("k0"));
        emojiIds.add(getDrawableId("l0"));
        emojiIds.add(getDrawableId("f0"));
        emojiIds.add(getDrawableId("g0"));
        emojiIds.add(getDrawableId("h1"));
        emojiIds.add(getDrawableId("j0"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes are ignored; only request 1 with RESULT_OK and
        // data adds an emoji.
        if(data != null) {
            if (resultCode == RESULT_OK) {
                if (requestCode == 1) {
                    // The picked drawable id arrives as the "id" extra, defaulting to 0 when
                    // absent.
                    int id = data.getIntExtra("id", 0);
                    emojiBitmap = BitmapFactory.decodeResource(getResources(), id);
                    emojiView = new EditablePhotoView(this);
                    emojiView.setImageBitmap(emojiBitmap);
                    emojiBitmap = BitmapFactory.decodeResource(getResources(), id);
                    // The emoji goes onto the layout of the currently selected tab and is also
                    // tracked in emojiViews so applySettings can hide its controls later.
                    if (isMeSelected) {
                        myLayout.addView(emojiView);
                    } else {
                        crushLayout.addView(emojiView);
                    }
                    emojiViews.add(emojiView);
                }
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to views inflated
        // by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public int getDrawableId(String fileName) {
        // getIdentifier returns 0 when no drawable has that name in this package.
        return getResources().getIdentifier(fileName, "drawable", getPackageName());
    }

    public void applySettings() {
        progressView.setVisibility(View.VISIBLE);
        // Hides each emoji's editing controls so they are not drawn into the captured bitmaps.
        for (int i = 0; i < emojiViews.size(); i++) {
            emojiViews.get(i).setControlsVisibility(false);
        }

        // The background thread only posts back to the UI thread, so the capture and saving run on
        // the UI thread after applySettings has returned.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        captureBitmaps();
                        // Nothing is saved unless every shown photo was captured.
                        if (crushBitmap == null || FeatureFlags.enabled && myBitmap == null) {
                            Toast.makeText(PhotoEmoji.this, "Your setting could not be applied", Toast.LENGTH_LONG).show();
                            progressView.setVisibility(View.GONE);
                            return;
                        }
                        if (FeatureFlags.enabled) {
                            // The true/false flags match the slots the photos were loaded from in
                            // initViews.
                            BitmapStorage.saveBitmap(PhotoEmoji.this, myBitmap, true);
                            // tempFile now points at temp2.png, so its parent is the tmp directory
                            // and temp1.png is removed by name.
                            new File(tempFile.getParent(), "temp1.png").delete();
                        }

                        BitmapStorage.saveBitmap(PhotoEmoji.this, crushBitmap, false);
                        // Removes temp2.png, the last file saveBitmap wrote.
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }

                        Toast.makeText(PhotoEmoji.this, "Your setting successfully applied", Toast.LENGTH_LONG).show();
                        progressView.setVisibility(View.GONE);
                    }
                });
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Order matters: temp1.png is written before temp2.png, which leaves tempFile on the crush
     * photo's file. Either bitmap becomes null if its write or read-back fails, and applySettings
     * then stops before saving.
     */
    private void captureBitmaps() {
        if (FeatureFlags.enabled) {
            myLayout.buildDrawingCache();
            myBitmap = myLayout.getDrawingCache();
            myBitmap = saveBitmap(myBitmap, "temp1.png");
        }
        crushLayout.buildDrawingCache();
        crushBitmap = crushLayout.getDrawingCache();
        crushBitmap = saveBitmap(crushBitmap, "temp2.png");
    }

    private void loadAds() {
        // The native banner is shown through populateNativeAd once loaded; the interstitial below
        // is only shown from onBackPressed.
        nativeAd = new NativeBannerAd(this, getResources().getString(R.string.nativebanner));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Ignore callbacks for any ad other than the current one
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }

                // Inflate Native Banner Ad into Container
                populateNativeAd(nativeAd);
            }

            @Override
            public void onError(Ad ad, AdError adError) {}

            @Override
            public void onAdClicked(Ad ad) {}

            @Override
            public void onMediaDownloaded(Ad ad) {}

            @Override
            public void onLoggingImpression(Ad ad) {}
        });
        nativeAd.loadAd();

        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.intert3));
        // load the ad
        interstitialAd.loadAd();
    }

    @Override
    public void onAdClicked(Ad ad) {}

    @Override
    public void onError(Ad ad, AdError adError) {}

    @Override
    public void onLoggingImpression(Ad ad) {}

    @Override
    public void onMediaDownloaded(Ad ad) {}

    /**
     * Re-binds the current ad only after a first ad view exists; a call before populateNativeAd
     * has run returns early.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        if (nativeAd != null && nativeAd == ad) {
            if (adView == null) {
                return;
            }
            nativeAd.unregisterView();
            populateNativeAd(nativeAd);
            // Returning false leaves every touch unconsumed, so the ad's normal click handling
            // still runs.
            nativeAd.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        view.getId();
                    }
                    return false;
                }
            });
        }
    }


    @Override
    public void onClick(View view) {
        // Each tab swaps the two tab colours, shows its own layout and hides the other, and sets
        // where the next emoji is added.
        switch (view.getId()) {
            case R.id.metext:
                isMeSelected = true;
                meTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                meTab.setTextColor(getResources().getColor(R.color.white));
                crushTab.setBackgroundColor(getResources().getColor(R.color.white));
                crushTab.setTextColor(getResources().getColor(R.color.colorPrimary));
                myLayout.setVisibility(View.VISIBLE);
                crushLayout.setVisibility(View.GONE);
                break;
            case R.id.crushtext:
                isMeSelected = false;
                crushTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                crushTab.setTextColor(getResources().getColor(R.color.white));
                meTab.setBackgroundColor(getResources().getColor(R.color.white));
                meTab.setTextColor(getResources().getColor(R.color.colorPrimary));
                myLayout.setVisibility(View.GONE);
                crushLayout.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emoji_layout);
        // initViews must follow setContentView, since it looks up views from emoji_layout.
        initViews();
    }

    @Override
    public void onDestroy() {
        // Releases both ads before the activity is torn down.
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        if (interstitialAd != null)
            interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Show the interstitial if it is ready, otherwise leave normally
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    finish();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e("hmm", "g ho gya");
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.e("hmm",
                            "Interstitial ad failed to load: " + adError.getErrorMessage());
                    finish();
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

            });
        }else {
            super.onBackPressed();
        }
    }
}

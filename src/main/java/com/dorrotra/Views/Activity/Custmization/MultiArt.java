/*
 * Lets the user stack sticker art on a stored photo and save the result. onCreate sets the layout,
 * then initViews reads category flags from the Intent, fills drawable id lists and binds them to
 * two grids. Each tap on a grid item decodes that drawable into a new EditablePhotoView, adds it
 * to mainContainer and records it in overlays. applyCollage hides every overlay's controls,
 * captures mainContainer through its drawing cache, writes the image to a temp PNG file, reads it
 * back and passes it to BitmapStorage. A native banner and an interstitial ad load at start, and
 * the interstitial is shown on back press.
 */
package com.dorrotra.Views.Activity.Custmization;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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
import com.dorrotra.Utils.GridSpacingDecoration;
import com.dorrotra.Utils.RecyclerTouchListener;
import com.dorrotra.adapters.EmojiAdapter;
import com.dorrotra.widget.EditablePhotoView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MultiArt extends AppCompatActivity implements View.OnClickListener, NativeAdListener {
    private Uri imageUri;
    private NativeBannerAd nativeBannerAd;
    private RelativeLayout bannerContainer;
    private View bannerView;
    /**
     * Holds whichever grid manager was created last; initViews reassigns it so each RecyclerView
     * gets its own instance.
     */
    GridLayoutManager gridLayoutManager;
    RecyclerView mainRecycler, crushRecycler;
    /**
     * Pixel gap passed to GridSpacingDecoration, and the column count shared by both grids.
     */
    int spacing;
    int spanCount;
    RelativeLayout mainContainer;
    Bitmap selectedBitmap;
    EditablePhotoView currentOverlay;
    List<Integer> artIds, crushIds;
    EmojiAdapter mainAdapter, crushAdapter;
    AppCompatTextView mainTab, crushTab;
    /**
     * Every sticker view added to mainContainer, kept so applyCollage can hide their controls
     * before capture; entries are only ever added.
     */
    ArrayList<EditablePhotoView> overlays;
    Bitmap resultBitmap;
    ImageView previewImage, changePhotoImage;
    View progressView;
    private String tempDir;
    /**
     * The file most recently written by saveAndReloadBitmap; applyCollage deletes it after the
     * image is stored.
     */
    File tempFile;
    private String errorMessage;
    /**
     * True while the first tab is shown; onClick flips it.
     */
    Boolean mainTabSelected;
    InterstitialAd interstitialAd;

    /**
     * Category flags from the Intent; loadArtIds checks them in this order and the first true one
     * decides the stickers, so later flags are ignored when several are set.
     */
    Boolean dateArt, textArt, toyArt, animalArt, babyArt, funArt;
    LinearLayout optionsLayout;

    public MultiArt() {
        spacing = 10;
        spanCount = 4;
        tempDir = "/tmp/";
        errorMessage = "";
        mainTabSelected = true;
        dateArt = false;
        textArt = false;
        toyArt = false;
        animalArt = false;
        babyArt = false;
        funArt = false;
    }

    /**
     * Writes the bitmap as a PNG to dataDir + tempDir + newName, then reads it back through the
     * file Uri. If the write throws, errorMessage holds its message; a failed write or read
     * returns null.
     */
    private Bitmap saveAndReloadBitmap(Bitmap bitmap, String newName) {
        String dirPath = getApplicationInfo().dataDir + tempDir;
        // Creates the folder under the app's data directory on first use; mkdirs returns false
        // without failing when it already exists.
        new File(dirPath).mkdirs();
        tempFile = new File(dirPath, newName);
        if (tempFile.exists()) {
            tempFile.delete();
        }
        // try-with-resources closes the stream before the file is read back below. PNG is
        // lossless, so the quality value 100 has no effect.
        try (FileOutputStream fileOutputStream = new FileOutputStream(tempFile)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        } catch (Exception e) {
            errorMessage = e.getMessage();
            e.printStackTrace();
            return null;
        }

        imageUri = Uri.fromFile(tempFile);
        try {
            // Decodes the just-written file through the content resolver, so the returned bitmap
            // is a fresh copy rather than the drawing-cache bitmap.
            resultBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return resultBitmap;
    }

    /**
     * Fills the banner layout with the loaded ad's fields and binds it for clicks. Each call
     * inflates a new banner view and adds it to bannerContainer.
     */
    private void loadBannerAd(NativeBannerAd nativeAd) {
        // Detaches the ad from any views it was registered with before, so it can be bound to the
        // newly inflated view.
        nativeAd.unregisterView();
        bannerContainer = (RelativeLayout) findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        bannerView = (LinearLayout) inflater.inflate(R.layout.native_bannerad, bannerContainer, false);
        bannerContainer.addView(bannerView);


        RelativeLayout adChoicesContainer = (RelativeLayout) bannerView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        // Index 0 puts the AdChoices view first in its container.
        adChoicesContainer.addView(adChoicesView, 0);


        TextView nativeAdTitle = (TextView) bannerView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) bannerView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) bannerView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = (AdIconView) bannerView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) bannerView.findViewById(R.id.native_ad_call_to_action);


        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the banner layout does not shift
        // when there is no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        // Only the call-to-action button is in the clickable list; the icon view is passed
        // separately for the ad's icon.
        nativeAd.registerViewForInteraction(bannerView, nativeAdIconView, clickableViews);

    }

    /**
     * Builds the screen. Order matters: the Intent flags and crushIds must exist before
     * loadArtIds, and the layout set in onCreate must already be inflated for findViewById.
     */
    private void initViews() {
        initAds();
        artIds = new ArrayList<>();
        crushIds = new ArrayList<>();
        mainRecycler = (RecyclerView) findViewById(R.id.myrv);
        crushRecycler = (RecyclerView) findViewById(R.id.crushrv);

        dateArt = getIntent().getBooleanExtra("dateart", false);
        changePhotoImage = findViewById(R.id.changephotoimg);
        changePhotoImage.setVisibility(View.GONE);

        textArt = getIntent().getBooleanExtra("textart", false);
        toyArt = getIntent().getBooleanExtra("toyart", false);
        animalArt = getIntent().getBooleanExtra("animalart", false);
        babyArt = getIntent().getBooleanExtra("babyart", false);
        funArt = getIntent().getBooleanExtra("funart", false);
        loadArtIds();

        mainTab = (AppCompatTextView) findViewById(R.id.metext);
        crushTab = (AppCompatTextView) findViewById(R.id.crushtext);
        mainTab.setOnClickListener(this);
        crushTab.setOnClickListener(this);
        overlays = new ArrayList<>();
        mainContainer = (RelativeLayout) findViewById(R.id.mainrv);
        optionsLayout = (LinearLayout) findViewById(R.id.optionlv);
        progressView = findViewById(R.id.pg);
        previewImage = (ImageView) findViewById(R.id.imageView);
        // Needed so captureCollage can read mainContainer through getDrawingCache.
        mainContainer.setDrawingCacheEnabled(true);
        AppCompatButton applyChanges = (AppCompatButton) findViewById(R.id.apply);


        applyChanges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyCollage();
            }
        });
        // Keeps the photo stored under the false key as the preview. When nothing is stored,
        // resultBitmap stays null.
        if (BitmapStorage.loadBitmap(MultiArt.this, false) != null) {
            resultBitmap = BitmapStorage.loadBitmap(MultiArt.this, false);
        }
        // The options row stays visible only for date and baby art, or when no category flag is
        // set.
        if (textArt || animalArt || toyArt || funArt) {
            optionsLayout.setVisibility(View.GONE);
        }
        Glide.with(this).load(resultBitmap).into(previewImage);
        gridLayoutManager = new GridLayoutManager(this, spanCount);
        mainRecycler.setLayoutManager(gridLayoutManager);
        mainRecycler.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, true));
        mainAdapter = new EmojiAdapter(this, artIds, true, 99);
        mainRecycler.setAdapter(mainAdapter);
        // A LayoutManager may be attached to only one RecyclerView, so the second grid gets a new
        // one.
        gridLayoutManager = new GridLayoutManager(this, spanCount);
        crushRecycler.setLayoutManager(gridLayoutManager);
        crushRecycler.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, true));
        crushAdapter = new EmojiAdapter(this, crushIds, true, 99);
        crushRecycler.setAdapter(crushAdapter);
        crushRecycler.addOnItemTouchListener(new RecyclerTouchListener(this, crushRecycler, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MultiArt activity;
                Resources resources;
                List<Integer> images;
                // Picks the list by tab: artIds while the first tab is selected, crushIds
                // otherwise. The position indexes that list, so it must be the one this grid
                // shows.
                if (mainTabSelected) {
                    activity = MultiArt.this;
                    resources = getResources();
                    images = artIds;
                } else {
                    activity = MultiArt.this;
                    resources = getResources();
                    images = crushIds;
                }
                activity.selectedBitmap = BitmapFactory.decodeResource(resources, images.get(position).intValue());
                // Each tap adds a new overlay on top of the earlier ones; none are replaced or
                // removed.
                currentOverlay = new EditablePhotoView(MultiArt.this);
                currentOverlay.setImageBitmap(MultiArt.this.selectedBitmap);
                mainContainer.addView(MultiArt.this.currentOverlay);
                overlays.add(MultiArt.this.currentOverlay);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
        mainRecycler.addOnItemTouchListener(new RecyclerTouchListener(this, mainRecycler, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MultiArt.this.selectedBitmap = BitmapFactory.decodeResource(MultiArt.this.getResources(), MultiArt.this.artIds.get(position).intValue());
                currentOverlay = new EditablePhotoView(MultiArt.this);
                currentOverlay.setImageBitmap(selectedBitmap);
                mainContainer.addView(currentOverlay);
                overlays.add(currentOverlay);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }


    // Fills the drawable id lists for the selected art category
    private void loadArtIds() {
        // Replaces artIds, but crushIds is appended to, so it relies on initViews creating an
        // empty list first.
        artIds = new ArrayList<>();
        if (dateArt) {
            // Date art splits one numbered series across both tabs: v1 to v81 (81 ids) go to the
            // first grid and v82 to v132 (51 ids) to the second. Other categories fill only
            // artIds, leaving the second grid empty.
            for (int i = 1; i <= 81; i++) {
                // getIdentifier returns 0 for a name with no matching drawable, and that 0 is
                // added like any other id.
                artIds.add(getDrawableId("v" + i));
            }
            for (int i = 82; i <= 132; i++) {
                crushIds.add(getDrawableId("v" + i));
            }
        } else if (textArt) {
            for (int i = 1; i <= 101; i++) {
                artIds.add(getDrawableId("w" + i));
            }
        } else if (toyArt) {
            for (int i = 1; i <= 93; i++) {
                artIds.add(getDrawableId("x" + i));
            }
        } else if (animalArt) {
            for (int i = 1; i <= 64; i++) {
                artIds.add(getDrawableId("y" + i));
            }
        } else if (babyArt) {
            for (int i = 1; i <= 109; i++) {
                artIds.add(getDrawableId("z" + i));
            }
        } else if (funArt) {
            for (int i = 1; i <= 57; i++) {
                artIds.add(getDrawableId("n" + i));
            }
        }

    }


    // Captures the container, writes it to a temp file and returns the bitmap read back from it
    private Bitmap captureCollage() {
        // Refreshes the cache so it reflects the overlays as they are now, with controls already
        // hidden by applyCollage.
        mainContainer.buildDrawingCache();
        // createBitmap copies the cache bitmap before it is written out. A null result here means
        // the write or the read failed, and applyCollage reports that.
        resultBitmap = saveAndReloadBitmap(Bitmap.createBitmap(mainContainer.getDrawingCache()), "temp.gif");
        return resultBitmap;

    }

    private void initAds() {
        // The ad unit id comes from a string resource.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.nativebanner));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The identity check ignores callbacks for any other ad object.
                if (nativeBannerAd != null && nativeBannerAd == ad) {
                    loadBannerAd(nativeBannerAd);
                }
            }
        });
        nativeBannerAd.loadAd();
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.intert5));
        // Loaded at start so it may be ready by the time onBackPressed checks isAdLoaded.
        interstitialAd.loadAd();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font settings reach the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Looks up a drawable by name in this app's package, for example "w5" in the text art
     * category.
     */
    public int getDrawableId(String name) {
        return getResources().getIdentifier(name, "drawable", getPackageName());
    }

    // Hides the overlay controls, then captures and stores the collage on the UI thread
    public void applyCollage() {
        // Hiding the controls first keeps them out of the captured image.
        progressView.setVisibility(View.VISIBLE);
        for (int i = 0; i < overlays.size(); i++) {
            overlays.get(i).setControlsVisibility(false);
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The worker thread only posts back to the UI thread, so the capture, file round
                // trip and storage all run on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resultBitmap = captureCollage();
                        // Nothing is saved unless the collage was captured.
                        if (resultBitmap == null) {
                            // The duration value 1 is Toast.LENGTH_LONG.
                            Toast.makeText(MultiArt.this, "Your setting could not be applied", 1).show();
                            progressView.setVisibility(View.GONE);
                            return;
                        }
                        // The false key is the same slot initViews reads the preview from, so the
                        // saved collage replaces that photo.
                        BitmapStorage.saveBitmap(MultiArt.this, resultBitmap, false);
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                        Toast.makeText(MultiArt.this, "Your setting successfully applied", 1).show();
                        progressView.setVisibility(View.GONE);
                    }
                });
            }
        };
        new Thread(runnable).start();
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    /**
     * Toggles dateArt and shows whatever BitmapStorage returns for the new value. The flag is also
     * the date art category switch, but the sticker lists loaded earlier are not rebuilt here.
     */
    public void changephoto(View v) {
        dateArt = (!dateArt) ? true : false;
        resultBitmap = BitmapStorage.loadBitmap(this, dateArt);
        Glide.with(this).load(resultBitmap).into(previewImage);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Acts only for this activity's own banner, and only once a banner view has already been
        // inflated.
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            return;
        }
        if (bannerView == null) {
            return;
        }

        // loadBannerAd also unregisters first, so the ad is detached before a new banner view is
        // inflated and bound.
        nativeBannerAd.unregisterView();
        loadBannerAd(nativeBannerAd);

        nativeBannerAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    switch (view.getId()) {

                    }
                }
                return false;
            }
        });
    }


    // Shows the interstitial when loaded and closes the screen once it is dismissed or fails
    @Override
    public void onBackPressed() {
        // Without a loaded interstitial, back behaves normally. Otherwise the ad is shown and the
        // screen closes once it is dismissed or reports an error.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("hmm", "Interstitial ad failed to load: " + adError.getErrorMessage());
                    finish();
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e("hmm", "g ho gya");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Switches between the two sticker tabs: the selected tab gets the primary background with
        // white text, the other is reversed, and only its grid stays visible.
        switch (v.getId()) {
            case R.id.crushtext:
                mainTabSelected = false;
                crushTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                crushTab.setTextColor(getResources().getColor(R.color.white));
                mainTab.setBackgroundColor(getResources().getColor(R.color.white));
                mainTab.setTextColor(getResources().getColor(R.color.colorPrimary));
                mainRecycler.setVisibility(View.GONE);
                crushRecycler.setVisibility(View.VISIBLE);
                return;
            case R.id.metext:
                mainTabSelected = true;
                mainTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                mainTab.setTextColor(getResources().getColor(R.color.white));
                crushTab.setBackgroundColor(getResources().getColor(R.color.white));
                crushTab.setTextColor(getResources().getColor(R.color.colorPrimary));
                mainRecycler.setVisibility(View.VISIBLE);
                crushRecycler.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initViews, which looks up its views by id.
        setContentView(R.layout.activity_man_art);
        initViews();
    }

    @Override
    public void onDestroy() {
        // Ad objects are released before the activity is torn down; each is null-checked in case
        // initAds never ran.
        if (nativeBannerAd != null) {
            nativeBannerAd.unregisterView();
            nativeBannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }


}

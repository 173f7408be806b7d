/*
 * Lets the user lay extra photos over one or two stored pictures and save the combined result back
 * to storage, with ads shown around it. onCreate loads the stored bitmaps into two layouts and
 * wires up the tabs, the add button and the apply button. Picked images return in onActivityResult
 * and become EditablePhotoView children of whichever layout the tabs select. applySettings hides
 * each photo's controls, then captureLayouts snapshots the layouts through their drawing caches,
 * and saveBitmapTemp round-trips each snapshot through a PNG file before BitmapStorage stores it.
 * FeatureFlags.enabled decides throughout whether the first layout takes part, while a native
 * banner and an interstitial are loaded at start and shown on load and on back press.
 */
package com.dorrotra.Views.Activity.Custmization;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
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
import com.dorrotra.widget.EditablePhotoView;
import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Acts as the click listener for both tabs and as a native ad listener; the banner created in
 * loadAds reports to its own anonymous listener instead.
 */
public class MultiplePhotos extends AppCompatActivity implements View.OnClickListener, NativeAdListener {
    private RelativeLayout adContainer;
    /**
     * Appended to the app's data directory by saveBitmapTemp, so it names a subfolder there rather
     * than the system temp folder.
     */
    private String tempDirPath = "/tmp/";
    /**
     * Holds the message of the last failed PNG write in saveBitmapTemp.
     */
    private String errorMessage = "";
    private Uri tempUri;
    InterstitialAd interstitialAd;

    Bitmap myBitmap, crushBitmap;
    RelativeLayout myLayout, crushLayout;
    View progressView;
    ImageView myImage, crushImage;
    AppCompatTextView myTab, crushTab;
    Bitmap savedBitmap;
    LinearLayout optionLayout;
    /**
     * Every photo view added in onActivityResult, across both layouts, so applySettings can hide
     * all their controls before capture.
     */
    ArrayList<EditablePhotoView> photoViews;
    EditablePhotoView currentPhoto;
    FloatingActionButton addPhotoButton;
    /**
     * Set by the tab clicks in onClick and read in onActivityResult; it starts true, so with the
     * flag on, photos picked before any tab click go to myLayout.
     */
    Boolean isMyPhotoSelected = true;
    Uri photoUri;
    private View adView;
    private NativeBannerAd nativeBannerAd;
    /**
     * The last file written by saveBitmapTemp; after captureLayouts it is temp2.png, which
     * applySettings deletes once saving is done.
     */
    File tempFile;

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_emerging);
        // Ads are requested before any view lookup; the native banner only fills its container
        // later, from the load callback.
        loadAds();


        myLayout = findViewById(R.id.myrv);
        myTab = findViewById(R.id.metext);
        crushTab = findViewById(R.id.crushtext);

        myTab.setOnClickListener(this);
        crushTab.setOnClickListener(this);

        crushLayout = findViewById(R.id.crushrv);

        progressView = findViewById(R.id.pg);
        myImage = findViewById(R.id.myimg);
        crushImage = findViewById(R.id.crushimg);

        // Drawing caches must be enabled so that buildDrawingCache and getDrawingCache in
        // captureLayouts return a snapshot of each layout.
        myLayout.setDrawingCacheEnabled(true);
        crushLayout.setDrawingCacheEnabled(true);

        optionLayout = findViewById(R.id.optionlv);

        AppCompatButton applyBtn = findViewById(R.id.apply);
        applyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applySettings();
            }
        });

        // The false slot of BitmapStorage backs the second layout and is always shown, while the
        // true slot is loaded only when the flag is on.
        crushBitmap = BitmapStorage.loadBitmap(this, false);

        photoViews = new ArrayList<>();

        if (FeatureFlags.enabled) {
            myBitmap = BitmapStorage.loadBitmap(this, true);
            Glide.with(this).load(myBitmap).into(myImage);
        } else {
            // With the flag off only the second layout is used, so the option row is hidden.
            optionLayout.setVisibility(View.GONE);
        }
        Glide.with(this).load(crushBitmap).into(crushImage);

        addPhotoButton = findViewById(R.id.addphoto);
        addPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only when external storage reports MEDIA_MOUNTED; every other
                // state shows the error toast instead.
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ||
                        Environment.getExternalStorageState().equals(Environment.MEDIA_CHECKING)) {
                    Toast.makeText(MultiplePhotos.this, "Something wrong, Pleas try again later", Toast.LENGTH_LONG).show();
                } else {
                    Intent i;
                    // From KitKat on, the document picker allows several images and persistable
                    // read grants, which onActivityResult then takes; older versions fall back to
                    // a content picker without these.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        i = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                        i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                        i.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                    } else {
                        i = new Intent(Intent.ACTION_GET_CONTENT);
                    }
                    i.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    i.setType("image/*");
                    // Request code 1 is the only one onActivityResult handles.
                    startActivityForResult(Intent.createChooser(i, "Edit Photo"), 1);
                }
            }
        });

    }

    /**
     * Writes the bitmap as a PNG under the app's data directory and returns it decoded back from
     * that file. For example, "temp1.png" lands at dataDir + "/tmp/temp1.png". A failed write or
     * read-back returns null.
     */
    private Bitmap saveBitmapTemp(Bitmap b, String name) {

        String path = getApplicationInfo().dataDir + tempDirPath;
        File dir = new File(path);
        dir.mkdirs();
        // Keeping the File in a field lets applySettings delete it later; an older file with the
        // same name is removed first, so the write starts fresh.
        tempFile = new File(path, name);
        if (tempFile.exists()) tempFile.delete();

        try (FileOutputStream out = new FileOutputStream(tempFile)) {
            // PNG is lossless, so the quality value of 100 has no effect. A write failure is kept
            // in errorMessage.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            errorMessage = e.getMessage();
            e.printStackTrace();
            return null;
        }

        tempUri = Uri.fromFile(tempFile);
        try {
            // The returned bitmap is decoded from the written file rather than taken from the
            // drawing cache passed in, and it is also kept in savedBitmap.
            savedBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), tempUri);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return savedBitmap;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without result data there is nothing to add, so the method returns at once.
        if (data == null) return;
        if (resultCode == this.RESULT_OK) {
            try {
                if (requestCode == 1) {
                    // Several picked photos come as clip data, one photo as the data Uri.
                    ClipData clipData = data.getClipData();
                    // The loop runs once with data.getData() when no clip data is given, or once
                    // per clip item otherwise; for example, picking three images adds three views.
                    for (int item = 0; item < (clipData == null ? 1 : clipData.getItemCount()); item++) {
                        photoUri = clipData == null ? data.getData() : clipData.getItemAt(item).getUri();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            // Only the read grant is persisted, masked from the flags the picker
                            // returned. If this throws, the catch below tells the user.
                            final int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            this.getContentResolver().takePersistableUriPermission(photoUri, takeFlags);
                        }

                        // Each picked image gets its own view, and currentPhoto ends up pointing
                        // at the last one added.
                        currentPhoto = new EditablePhotoView(this);
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), photoUri);
                        currentPhoto.setImageBitmap(bitmap);

                        RelativeLayout layout;
                        // With the flag on, the selected tab picks the target layout; with it off,
                        // photos always go to the second layout, the only one in use.
                        if (FeatureFlags.enabled) {
                            if (isMyPhotoSelected) {
                                layout = myLayout;
                            } else {
                                layout = crushLayout;
                            }
                        } else {
                            layout = crushLayout;
                        }
                        layout.addView(currentPhoto);
                        photoViews.add(currentPhoto);
                    }
                }
            } catch (Exception e) {
                // Any failure, such as a refused permission grant or a decode error, ends the loop
                // at that item, and photos already added stay in place.
                Toast.makeText(this, "This photo could not be opened", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab swaps the highlight colours, shows its own layout, hides the other one and sets
        // isMyPhotoSelected, so later picks land in the visible layout.
        switch (v.getId()) {
            case R.id.metext:
                isMyPhotoSelected = true;
                myTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                myTab.setTextColor(getResources().getColor(R.color.white));
                crushTab.setBackgroundColor(getResources().getColor(R.color.white));
                crushTab.setTextColor(getResources().getColor(R.color.colorPrimary));
                myLayout.setVisibility(View.VISIBLE);
                crushLayout.setVisibility(View.GONE);
                break;
            case R.id.crushtext:
                isMyPhotoSelected = false;
                crushTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                crushTab.setTextColor(getResources().getColor(R.color.white));
                myTab.setBackgroundColor(getResources().getColor(R.color.white));
                myTab.setTextColor(getResources().getColor(R.color.colorPrimary));
                myLayout.setVisibility(View.GONE);
                crushLayout.setVisibility(View.VISIBLE);
                break;
        }

    }

    private void populateNativeAd(NativeBannerAd nativeBannerAd) {
        // Each call inflates a fresh ad view and adds it to the container, unbinding the ad from
        // any earlier view first.
        nativeBannerAd.unregisterView();
        adContainer = (RelativeLayout) findViewById(R.id.native_banner_ad_container);
        adView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.native_bannerad, adContainer, false);
        // Add the Ad view into the ad container.
        adContainer.addView(adView);
        // The AdChoices view is inserted at index 0 so it comes first in its container.
        com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(this, nativeBannerAd, true);
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);

        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);

        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());


        // Register the call-to-action button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        // Only the call-to-action button is registered as clickable, and the icon view is passed
        // so the ad can show its icon there.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onDestroy() {
        // Both ads are released before super.onDestroy runs.
        if (nativeBannerAd != null) {
            nativeBannerAd.unregisterView();
            nativeBannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }


    /**
     * Each layout's drawing cache is written out and read back through saveBitmapTemp, and a
     * failed round trip leaves that bitmap field null, which applySettings checks. The second
     * layout goes last, so tempFile ends up on temp2.png.
     */
    private void captureLayouts() {
        if (FeatureFlags.enabled) {
            myLayout.buildDrawingCache();
            myBitmap = saveBitmapTemp(myLayout.getDrawingCache(), "temp1.png");
        }
        crushLayout.buildDrawingCache();
        crushBitmap = saveBitmapTemp(crushLayout.getDrawingCache(), "temp2.png");
    }

    public void applySettings() {
        // Controls are hidden on every photo first, so they are not drawn into the captured
        // bitmaps.
        progressView.setVisibility(View.VISIBLE);
        for (int i = 0; i < photoViews.size(); i++) {
            photoViews.get(i).setControlsVisibility(false);
        }

        Runnable r = new Runnable() {
            @Override
            public void run() {
                // The worker thread only posts back to the UI thread, so capturing and saving run
                // on the UI thread, where views may be drawn and read.
                MultiplePhotos.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        captureLayouts();
                        // Nothing is saved unless every shown photo was captured.
                        if (crushBitmap == null || FeatureFlags.enabled && myBitmap == null) {
                            Toast.makeText(MultiplePhotos.this, "Your setting could not be applied", Toast.LENGTH_LONG).show();
                            progressView.setVisibility(View.GONE);
                            return;
                        }
                        // temp1.png is removed by name because tempFile by then points at
                        // temp2.png.
                        if (FeatureFlags.enabled) {
                            BitmapStorage.saveBitmap(MultiplePhotos.this, myBitmap, true);
                            new File(tempFile.getParent(), "temp1.png").delete();
                        }
                        BitmapStorage.saveBitmap(MultiplePhotos.this, crushBitmap, false);
                        // At this point tempFile is temp2.png from the last capture.
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                        Toast.makeText(MultiplePhotos.this, "Your setting successfully applied", Toast.LENGTH_LONG).show();
                        progressView.setVisibility(View.GONE);
                    }
                });
            }
        };
        new Thread(r).start();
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

    @Override
    public void onAdLoaded(Ad ad) {
        // Only the banner this activity created is handled, and only once adView exists from an
        // earlier populateNativeAd call.
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            return;
        }
        if (adView == null) {
            return;
        }
        nativeBannerAd.unregisterView();
        populateNativeAd(nativeBannerAd);

        // The touch listener returns false, so touches are never consumed and reach the ad views
        // as usual.
        nativeBannerAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    int id = view.getId();
                    switch (id) {
                        case R.id.native_banner_ad_container:
                            break;
                    }
                }
                return false;
            }
        });

    }


    private void loadAds() {
        // The placement ID comes from a string resource, and the anonymous listener fills the
        // container with populateNativeAd once this banner loads.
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
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                populateNativeAd(nativeBannerAd);
            }
        });
        nativeBannerAd.loadAd();
        // The interstitial is loaded here so that onBackPressed can show it at once if loading has
        // finished.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.intert3));
        interstitialAd.loadAd();
    }

    @Override
    public void onBackPressed() {
        // When an interstitial is loaded, back shows it and leaves closing the screen to its
        // dismiss or error callbacks; otherwise back behaves as usual.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new InterstitialAdListener() {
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
                public void onAdClicked(Ad ad) {


                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("hmm", "Interstitial ad failed to load: " + adError.getErrorMessage());
                    // Either an error or the user dismissing the ad finishes the activity, so back
                    // still leaves the screen.
                    finish();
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
}

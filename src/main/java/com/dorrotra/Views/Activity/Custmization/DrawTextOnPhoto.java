/*
 * Shows one or two stored photos, each square-cropped inside its own layout, and lets the user lay
 * text overlay views on top of them. Two tabs switch which layout is visible and which side the
 * font, colour, size and add-text buttons act on. When FeatureFlags.enabled is false, only the
 * crush side is set up and the options layout is hidden. Apply hides every overlay's controls,
 * captures each layout's drawing cache, writes it to a PNG temp file and reads it back, then
 * stores the result through BitmapStorage. The activity also loads a native banner ad into a
 * container and an interstitial that is shown when the user presses back.
 */
package com.dorrotra.Views.Activity.Custmization;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrotra.R;
import com.dorrotra.Utils.BitmapStorage;
import com.dorrotra.Utils.DialogHelper;
import com.dorrotra.Utils.FeatureFlags;
import com.dorrotra.widget.OverlayTextView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import jp.wasabeef.glide.transformations.CropSquareTransformation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@SuppressWarnings({"FieldCanBeLocal", "StatementWithEmptyBody"})
public class DrawTextOnPhoto extends AppCompatActivity implements View.OnClickListener,NativeAdListener {
    // These two layouts become the saved images, since their drawing caches are what renderBitmaps
    // captures. Anything added to them, including every overlay, ends up in the output.
    RelativeLayout myLayout, crushLayout;
    FloatingActionButton changeFontButton, changeColorButton, increaseSizeButton, addTextButton, decreaseSizeButton;
    LinearLayout optionsLayout;
    ImageView myImage, crushImage;
    Bitmap myBitmap, crushBitmap;
    // Each holds the most recently added overlay for its side. The font, colour and size buttons
    // reach only these two, not earlier overlays.
    OverlayTextView myTextView, crushTextView;
    // Collects every overlay created on either side, including ones no longer referenced by
    // myTextView or crushTextView. applyChanges uses it to hide controls on all of them before
    // capture.
    ArrayList<OverlayTextView> textViews;
    AppCompatTextView meTab, crushTab;
    // Holds the bitmap last decoded by saveBitmapToTemp and is overwritten on every call.
    Bitmap loadedBitmap;
    View progressView;
    // Appended to the app's private data directory to form the temp folder path.
    private String tempDir = "/tmp/";
    private Uri tempUri;
    // Always refers to the file written by the latest saveBitmapToTemp call. After renderBitmaps
    // it is temp2.png, which applyChanges relies on.
    File tempFile;
    // True targets the my-side overlay and false the crush side. It is read only when
    // FeatureFlags.enabled is true.
    Boolean isMyTextSelected = true;
    // A single counter shared by both sides, passed to setTextSize in its default sp units. For
    // example, from 18 one press of increase gives 19 on the selected overlay; switching tabs and
    // pressing again gives 20 on the other one.
    int textSize = 18;

    // Writes the bitmap as a PNG into the app's temp folder and reads it back. A failed write or
    // read returns null.
    private Bitmap saveBitmapToTemp(Bitmap b, String fileName) {
        // Builds the folder path as the app data directory followed by "/tmp/".
        String mPath = getApplicationInfo().dataDir + tempDir;
        // The result of mkdirs is ignored, so a folder that already exists is not an error.
        new File(mPath).mkdirs();
        tempFile = new File(mPath, fileName);
        if (tempFile.exists()) tempFile.delete();
        // Try-with-resources closes the stream even when compress throws. PNG is lossless, so the
        // quality value of 100 has no effect. A null bitmap fails here with a
        // NullPointerException, which the catch turns into a null return.
        try (FileOutputStream out = new FileOutputStream(tempFile)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // A file URI lets MediaStore decode the image back through the content resolver.
        tempUri = Uri.fromFile(tempFile);

        try {
            // Decoding the written file gives a separate bitmap rather than the layout's drawing
            // cache object itself.
            loadedBitmap = android.provider.MediaStore.Images.Media.getBitmap(getContentResolver(), tempUri);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return loadedBitmap;
    }

    // Handles the two tabs. The chosen tab gets the primary background with white text and the
    // other is inverted. Only the chosen side's layout is shown, and the hidden layout keeps its
    // overlays.
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.metext:
                isMyTextSelected = true;
                meTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                meTab.setTextColor(getResources().getColor(R.color.white));
                crushTab.setBackgroundColor(getResources().getColor(R.color.white));
                crushTab.setTextColor(getResources().getColor(R.color.colorPrimary));
                myLayout.setVisibility(View.VISIBLE);
                crushLayout.setVisibility(View.GONE);

                break;

            case R.id.crushtext:
                isMyTextSelected = false;
                crushTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                crushTab.setTextColor(getResources().getColor(R.color.white));
                meTab.setBackgroundColor(getResources().getColor(R.color.white));
                meTab.setTextColor(getResources().getColor(R.color.colorPrimary));
                myLayout.setVisibility(View.GONE);
                crushLayout.setVisibility(View.VISIBLE);
                break;
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_emerging);
        // Called after setContentView, so the banner callback can find the ad container view.
        loadAds();
        myLayout = findViewById(R.id.myrv);
        optionsLayout = findViewById(R.id.optionlv);
        crushLayout = findViewById(R.id.crushrv);
        progressView = findViewById(R.id.pg);
        meTab = (AppCompatTextView) findViewById(R.id.metext);
        crushTab = (AppCompatTextView) findViewById(R.id.crushtext);
        meTab.setOnClickListener(this);
        crushTab.setOnClickListener(this);

        FloatingActionButton addNewPhotoFloatingButton =
                (FloatingActionButton) findViewById(R.id.addphoto);
        // The add-photo button exists in the shared layout but is hidden on this screen.
        addNewPhotoFloatingButton.setVisibility(View.GONE);

        myImage = findViewById(R.id.myimg);
        crushImage = findViewById(R.id.crushimg);

        // FABs
        changeFontButton = (FloatingActionButton) findViewById(R.id.changefont);
        changeColorButton = (FloatingActionButton) findViewById(R.id.changecolor);
        increaseSizeButton = (FloatingActionButton) findViewById(R.id.increassize);
        addTextButton = (FloatingActionButton) findViewById(R.id.addtext);
        decreaseSizeButton = (FloatingActionButton) findViewById(R.id.decsize);

        // Makes the five text tools visible for this screen.
        changeFontButton.setVisibility(View.VISIBLE);
        addTextButton.setVisibility(View.VISIBLE);
        changeColorButton.setVisibility(View.VISIBLE);
        increaseSizeButton.setVisibility(View.VISIBLE);
        decreaseSizeButton.setVisibility(View.VISIBLE);

        AppCompatButton apply = (AppCompatButton) findViewById(R.id.apply);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyChanges();
            }
        });

        // The boolean chooses the stored slot: false for the crush photo and true for the my
        // photo. applyChanges saves to the same slots with the same flags, so applying overwrites
        // these inputs.
        crushBitmap = BitmapStorage.loadBitmap(this, false);

        textViews = new ArrayList<>();
        // With the flag on, both sides get a photo and a first overlay. With it off, only the
        // crush side is built and the options row is hidden.
        if (FeatureFlags.enabled) {
            myBitmap = BitmapStorage.loadBitmap(this, true);
            myTextView = new OverlayTextView(this);
            myLayout.addView(myTextView);
            // Enables the drawing cache so renderBitmaps can call buildDrawingCache on this layout
            // later.
            myLayout.setDrawingCacheEnabled(true);
            textViews.add(myTextView);
            // Glide crops the shown image to a square. The saved result is whatever the layout
            // draws, not the source bitmap.
            Glide.with(this).load(myBitmap).apply(RequestOptions.bitmapTransform(new CropSquareTransformation())).into(myImage);
        } else {

            optionsLayout.setVisibility(View.GONE);

        }


        crushTextView = new OverlayTextView(this);
        textViews.add(crushTextView);
        crushLayout.setDrawingCacheEnabled(true);
        crushLayout.addView(crushTextView);

        Glide.with(this).load(crushBitmap).apply(RequestOptions.bitmapTransform(new CropSquareTransformation())).into(crushImage);


        // Every style button picks its target the same way. With the flag on, isMyTextSelected
        // chooses the side; with it off, the crush overlay is always used.
        changeFontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FeatureFlags.enabled) {
                    if (isMyTextSelected) {
                        DialogHelper.instance.showFontPicker(DrawTextOnPhoto.this, myTextView.editText);
                    } else {
                        DialogHelper.instance.showFontPicker(DrawTextOnPhoto.this, crushTextView.editText);
                    }
                } else {
                    DialogHelper.instance.showFontPicker(DrawTextOnPhoto.this, crushTextView.editText);
                }
            }
        });


        // Increments the shared size before applying it. Each press changes the value by one,
        // however long ago the selected overlay was last resized.
        increaseSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textSize++;
                if (FeatureFlags.enabled) {
                    if (isMyTextSelected) {
                        myTextView.editText.setTextSize(textSize);
                    } else {
                        crushTextView.editText.setTextSize(textSize);
                    }
                } else {
                    crushTextView.editText.setTextSize(textSize);
                }
            }
        });

        // Mirrors the increase button with a decrement of the same shared counter.
        decreaseSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textSize--;
                if (FeatureFlags.enabled) {
                    if (isMyTextSelected) {
                        myTextView.editText.setTextSize(textSize);
                    } else {
                        crushTextView.editText.setTextSize(textSize);
                    }
                } else {
                    crushTextView.editText.setTextSize(textSize);
                }
            }
        });

        changeColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FeatureFlags.enabled) {
                    if (isMyTextSelected) {
                        DialogHelper.instance.showColorPicker(DrawTextOnPhoto.this, myTextView.editText, null);
                    } else {
                        DialogHelper.instance.showColorPicker(DrawTextOnPhoto.this, crushTextView.editText, null);
                    }
                } else {
                    DialogHelper.instance.showColorPicker(DrawTextOnPhoto.this, crushTextView.editText, null);
                }
            }
        });

        // The new overlay replaces the side's current reference and is also added to textViews.
        // Older overlays stay in the layout and in the capture but can no longer be restyled.
        addTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FeatureFlags.enabled) {
                    if (isMyTextSelected) {
                        myTextView = new OverlayTextView(DrawTextOnPhoto.this);
                        myLayout.addView(myTextView);
                        textViews.add(myTextView);

                    } else {
                        crushTextView = new OverlayTextView(DrawTextOnPhoto.this);
                        crushLayout.addView(crushTextView);
                        textViews.add(crushTextView);

                    }
                } else {


                    crushTextView = new OverlayTextView(DrawTextOnPhoto.this);
                    crushLayout.addView(crushTextView);
                    textViews.add(crushTextView);

                }
            }
        });


    }

    // Shows the progress view and hides controls on every overlay so they don't appear in the
    // captured image. It then renders both layouts and saves the results.
    public void applyChanges() {
        progressView.setVisibility(View.VISIBLE);
        for (int i = 0; i < textViews.size(); i++) {
            textViews.get(i).setControlsVisibility(false);
        }
        // The worker thread only posts the real work to the UI thread's queue, because
        // drawing-cache and view access must run there. The work therefore runs after this click
        // handler returns, not inside it.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        renderBitmaps();
                        // Nothing is saved unless every shown photo was rendered.
                        if (crushBitmap == null || FeatureFlags.enabled && myBitmap == null) {
                            Toast.makeText(DrawTextOnPhoto.this, "Your setting could not be applied", Toast.LENGTH_LONG).show();
                            progressView.setVisibility(View.GONE);
                            return;
                        }

                        // At this point tempFile is temp2.png, so temp1.png is found through the
                        // same parent folder and deleted by name.
                        if (FeatureFlags.enabled) {
                            BitmapStorage.saveBitmap(DrawTextOnPhoto.this, myBitmap, true);
                            new File(tempFile.getParent(), "temp1.png").delete();
                        }
                        BitmapStorage.saveBitmap(DrawTextOnPhoto.this, crushBitmap, false);
                        // Removes temp2.png after its bitmap has been handed to BitmapStorage.
                        if (tempFile.exists()) tempFile.delete();


                        Toast.makeText(DrawTextOnPhoto.this, "Your setting successfully applied", Toast.LENGTH_LONG).show();
                        progressView.setVisibility(View.GONE);


                    }
                });

            }
        };
        new Thread(runnable).start();
    }

    // Captures each layout, my side first and crush side second, and replaces myBitmap and
    // crushBitmap with the decoded copies. That order leaves tempFile pointing at temp2.png. If
    // getDrawingCache returns null, saveBitmapToTemp returns null, and the check in applyChanges
    // then stops the save.
    private void renderBitmaps() {
        if (FeatureFlags.enabled) {
            myLayout.buildDrawingCache();
            myBitmap = saveBitmapToTemp(myLayout.getDrawingCache(), "temp1.png");

        }

        crushLayout.buildDrawingCache();
        crushBitmap = saveBitmapToTemp(crushLayout.getDrawingCache(), "temp2.png");


    }

    // If the interstitial has loaded, it is shown, and the activity finishes only from the
    // listener, on dismissal or on error. Otherwise back behaves normally.
    @Override
    public void onBackPressed() {
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError error) {
                    Log.e("hmm", "Interstitial ad failed to load: " + error.getErrorMessage());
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

    // Created and loading starts in loadAds. It is used on back press and released in onDestroy.
    InterstitialAd interstitialAd;

    // Wraps the base context so Calligraphy applies the font settings to views inflated by this
    // activity.
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    // The container and the view inflated into it are filled by showNativeAd. onAdLoaded checks
    // adContainerView to see whether an ad view already exists.
    private RelativeLayout adContainer;

    private View adContainerView;
    private NativeBannerAd nativeBannerAd;


    // Ignores any ad other than the held banner. It also returns early if no ad view has been
    // inflated yet, so it acts only after showNativeAd has run once. Each pass inflates and adds a
    // fresh ad view to the container.
    @Override
    public void onAdLoaded(Ad ad) {
        // Only handle the ad that is currently held
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            return;
        }
        if (adContainerView == null) {
            return;
        }
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        showNativeAd(nativeBannerAd);

        // The touch listener returns false, so touch events still reach the ad's own handling.
        nativeBannerAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.getId();
                }
                return false;
            }
        });
    }

    @Override
    public void onError(Ad ad, AdError adError) {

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

    // Inflates the banner layout into the container and fills it from the ad's advertiser name,
    // social context, sponsored label and call to action. It then registers the view with the ad.
    // unregisterView first detaches the ad from any view it was bound to earlier.
    private void showNativeAd(NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        adContainer = (RelativeLayout) findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        adContainerView = (LinearLayout) inflater.inflate(R.layout.native_bannerad, adContainer, false);
        adContainer.addView(adContainerView);

        // Add the AdChoicesView
        RelativeLayout adChoicesContainer = adContainerView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeBannerAd, true);
        // Index 0 places the AdChoices view first among the container's children.
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adContainerView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adContainerView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adContainerView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adContainerView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adContainerView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the call-to-action button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(adContainerView, nativeAdIconView, clickableViews);
    }

    // Creates both ads from string-resource placement ids and starts loading them. The banner is
    // shown from its own listener once loaded, after checking that the loaded ad is the one still
    // held.
    private void loadAds() {
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.nativebanner));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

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

            @Override
            public void onAdLoaded(Ad ad) {
                // Only handle the ad that is currently held
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                showNativeAd(nativeBannerAd);


            }
        });
        nativeBannerAd.loadAd();
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.intert2));
        interstitialAd.loadAd();
    }

    // Unregisters and destroys both ads before the activity is torn down, skipping any that were
    // never created.
    @Override
    public void onDestroy() {
        if (nativeBannerAd != null) {
            nativeBannerAd.unregisterView();
            nativeBannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        // Call super
        super.onDestroy();
    }
}

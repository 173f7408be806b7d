/*
 * Shows one or two stored bitmaps and runs two ads around them: a native banner inflated into a
 * container, and an interstitial shown when the user presses back. onCreate sets the layout,
 * starts both ad loads, then picks which image views to fill based on FeatureFlags.enabled. When
 * the native ad finishes loading, the listener attached in loadAds hands it to populateNativeAd,
 * which builds the ad unit view and registers it for clicks. Both ads are kept in fields so
 * onBackPressed can check the interstitial and onDestroy can release them.
 */
package com.dorrotra.Views.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrotra.R;
import com.dorrotra.Utils.BitmapStorage;
import com.dorrotra.Utils.FeatureFlags;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdError;
import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;

import java.util.ArrayList;
import java.util.List;

public class PhotoView extends AppCompatActivity implements  NativeAdListener {

    /**
     * Filled only when FeatureFlags.enabled is true; in the other branch of onCreate it stays
     * null.
     */
    Bitmap myImageBitmap = null;
    /**
     * Set in both branches of onCreate, each time from loadBitmap called with false.
     */
    Bitmap crushImageBitmap;
    /**
     * Created in loadAds, which onCreate calls, so onBackPressed can use it without a null check
     * once the activity is created.
     */
    InterstitialAd interstitialAd;
    LinearLayout mainLayout;

    /**
     * Assigned only by populateNativeAd; onAdLoaded below returns early while it is still null.
     */
    private LinearLayout adUnitView;
    private LinearLayout adContainer;
    //native ads
    private NativeAd nativeAd;


    /**
     * Starts both ad requests. They complete asynchronously, so the native banner appears only
     * later, through the listener attached here. This must run after setContentView, because
     * populateNativeAd looks up native_ad_container and ad_choices_container with the activity's
     * findViewById.
     */
    private void loadAds() {
        nativeAd = new NativeAd(this, getResources().getString(R.string.Native));
        nativeAd.setAdListener(new NativeAdListener() {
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
                // Ignores callbacks for any ad other than the one currently held in the field, for
                // example a result arriving after nativeAd was replaced.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }

                // Inflate Native Banner Ad into Container
                populateNativeAd(nativeAd);
            }
        });
        // The listener is attached first, so it is already in place when the load result arrives.
        nativeAd.loadAd();
        /*****Instersitial Ads******/
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.intert4));
        interstitialAd.loadAd();
    }

    /**
     * Builds the native banner: inflates the unit layout, attaches it to native_ad_container, adds
     * an AdChoices view, fills the text views from the ad's metadata, and registers the icon,
     * media view and call-to-action button as click targets. Each call inflates and appends a new
     * unit view and inserts another AdChoices view at index 0. Views added by earlier calls are
     * not removed here.
     */
    private void populateNativeAd(NativeAd nativeAd) {

        // Unregister last ad
        nativeAd.unregisterView();

        // Create native UI using the ad metadata.
        adContainer = (LinearLayout) findViewById(R.id.native_ad_container);

        // Inflate the Ad view.
        adUnitView = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.native_banner_ad_unit, adContainer, false);
        // The unit was inflated with attachToRoot false, so it has to be added to the container
        // explicitly.
        adContainer.addView(adUnitView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        // ad_choices_container is looked up through the activity after adUnitView is attached, so
        // an id inside the newly added unit can also be found.
        AdChoicesView adOptionsView = new AdChoicesView(this, nativeAd, true);
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adUnitView.findViewById(R.id.native_ad_icon);

        TextView nativeAdTitle =  adUnitView.findViewById(R.id.native_ad_title);
        TextView nativeAdBody=  adUnitView.findViewById(R.id.native_ad_body);
        MediaView nativeAdMedia=  adUnitView.findViewById(R.id.native_ad_media);
        TextView sponsoredLabel=   adUnitView.findViewById(R.id.native_ad_sponsored_label);

        // Only logs media events under the tag "g"; none of these callbacks changes any state.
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

        TextView nativeAdSocialContext =  adUnitView.findViewById(R.id.native_ad_social_context);


        Button nativeAdCallToAction = (Button) adUnitView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction()?View.VISIBLE:View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());


        // Register the icon, media view and call-to-action button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdCallToAction);

        // adUnitView is the tracked container. Only the three views in clickableViews act as ad
        // clicks, so the title and body text do not.
        nativeAd.registerViewForInteraction(adUnitView, nativeAdMedia, nativeAdIcon, clickableViews);

        // Tags each view with its component role for the ad SDK; the media view and the sponsored
        // label are not tagged.
        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);

    }


    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError error) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        if (nativeAd == null || nativeAd != ad) {
            return;
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Uses the same identity check as the listener in loadAds. It also returns until
        // populateNativeAd has created adUnitView, so this path can only populate again after a
        // first population.
        if (nativeAd == null || nativeAd != ad) {
            return;
        }

        if (adUnitView == null) {
            return;
        }

        // Unregister last ad
        nativeAd.unregisterView();

        // Populate the ad view with the ad components
        populateNativeAd(nativeAd);

        // Set a touch listener on the ad
        nativeAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if(motionEvent.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                    switch(view.getId()) {


                    }
                }

                // Returning false leaves the event unconsumed, so the view's normal click handling
                // still runs.
                return false;
            }
        });

    }


    @Override
    public void onBackPressed() {
        // When isAdLoaded() is true, super.onBackPressed is not called. The activity then
        // finishes only from the error callback or from onInterstitialDismissed().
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
            // With no loaded interstitial, the default back behaviour runs immediately.
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before loadAds and the findViewById calls below, which look up
        // views inside it.
        setContentView(R.layout.activity_photo_view);

        loadAds();
        ImageView myImg = findViewById(R.id.myimg);
        ImageView crushImg = findViewById(R.id.crushimg);
        ImageView justbaby = findViewById(R.id.justbaby);
        mainLayout = findViewById(R.id.mainlv);





        // When the flag is on, mainLayout is made visible and two stored images are shown.
        // Otherwise only the justbaby view is made visible, showing the bitmap that loadBitmap
        // returns for false.
        if(FeatureFlags.enabled)
        {
            mainLayout.setVisibility(View.VISIBLE);

            // The boolean picks which stored bitmap is read: the true result goes to myImg and the
            // false result goes to crushImg.
            myImageBitmap = BitmapStorage.loadBitmap(PhotoView.this, true);
            crushImageBitmap = BitmapStorage.loadBitmap(PhotoView.this, false);
            myImg.setImageBitmap(myImageBitmap);
            crushImg.setImageBitmap(crushImageBitmap);
        }
        else{
           // In this mode myImageBitmap is never loaded and stays null.
           justbaby.setVisibility(View.VISIBLE);


            crushImageBitmap = BitmapStorage.loadBitmap(PhotoView.this, false);
            justbaby.setImageBitmap(crushImageBitmap);
        }

    }
    @Override
    public void onDestroy() {
        // Releases both ads before super.onDestroy(). The null checks cover a destroy that happens
        // before loadAds has created them.
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        super.onDestroy();
    }

}

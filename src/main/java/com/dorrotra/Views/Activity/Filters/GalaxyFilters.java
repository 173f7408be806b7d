/*
 * Runs a photo filter screen: it shows one or two GPUImage previews and grids of filter
 * thumbnails, and saves the filtered result through BitmapStorage. onCreate uses
 * FeatureFlags.enabled to choose the layout. When the flag is set, two previews load the
 * BitmapStorage images stored under true and false, and two tabs switch which grid is visible.
 * Otherwise a single justBabyView preview shows the false image and the tab row is hidden. A
 * tapped cell's position goes to FilterFactory.applyFilter for the matching preview, and the apply
 * button stores each preview's filtered bitmap back under the flag it was loaded with. loadAds,
 * called from onCreate, fetches a native banner and an interstitial that onBackPressed shows
 * before finishing.
 */
package com.dorrotra.Views.Activity.Filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrotra.R;
import com.dorrotra.Utils.BitmapStorage;
import com.dorrotra.Utils.FeatureFlags;
import com.dorrotra.Utils.FilterFactory;
import com.dorrotra.Utils.GridSpacingDecoration;
import com.dorrotra.Utils.RecyclerTouchListener;
import com.dorrotra.adapters.FilterPreviewAdapter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import jp.co.cyberagent.android.gpuimage.GPUImage;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class GalaxyFilters extends AppCompatActivity implements View.OnClickListener, NativeAdListener {

    /**
     * Tab labels; onClick swaps their colorPrimary and white colours to mark which grid is
     * showing.
     */
    AppCompatTextView meText, crushText;
    /**
     * Pairing goes by the code, not the names: crushRecycler shows baseBitmap previews and drives
     * meView, while myRecycler shows thumbnailBitmap previews and drives crushView or
     * justBabyView.
     */
    RecyclerView crushRecycler, myRecycler;
    LinearLayout optionLayout;
    View meLayout, crushLayout;
    /**
     * Only one set of previews is created: meView and crushView when FeatureFlags.enabled,
     * justBabyView otherwise. Every use below branches on that same flag.
     */
    GPUImage meView, crushView, justBabyView;
    /**
     * Loaded from the true slot, and only when FeatureFlags.enabled.
     */
    Bitmap baseBitmap;
    List<String> filterNames;
    /**
     * meLayoutManager is attached to crushRecycler and crushLayoutManager to myRecycler, so
     * scrolldown must pair them the same way.
     */
    GridLayoutManager meLayoutManager, crushLayoutManager;
    /**
     * Three columns with a spacing of 10 for GridSpacingDecoration. The 28 filter labels fill 9
     * full rows plus a tenth row holding one cell.
     */
    int spanCount = 3, spacing = 10;
    /**
     * Loaded from the false slot in both modes; it seeds the myRecycler previews and the crush or
     * justBaby preview.
     */
    Bitmap thumbnailBitmap = null;
    /**
     * Chooses which grid scrolldown moves. It is forced to false when the tab row is hidden, so
     * myRecycler stays the only grid.
     */
    Boolean isMeSelected = true;
    private NativeBannerAd nativeBannerAd;
    private RelativeLayout adContainer;
    private View adView;
    InterstitialAd interstitialAd;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font settings apply to views inflated by
        // this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    /**
     * Each call unregisters the ad from its previous view, inflates a fresh native_bannerad view,
     * adds it to the container, fills it from the ad's metadata and registers it again.
     */
    private void renderNativeAd(NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        adContainer = (RelativeLayout) findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_bannerad, adContainer, false);
        adContainer.addView(adView);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = (RelativeLayout) adView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeBannerAd, true);
        // Index 0 puts the AdChoices icon before any other child of its container.
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);

        AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        // Setting the Text.
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        // Only the call-to-action button is listed as clickable, so taps elsewhere on adView do
        // not count as ad clicks; nativeAdIcon is passed as the icon view.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIcon, clickableViews);
    }

    /**
     * Both requests run asynchronously, using placement IDs from string resources. The banner is
     * drawn only when the anonymous listener's onAdLoaded fires for this same ad object.
     */
    private void loadAds() {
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
                if (nativeBannerAd != null && nativeBannerAd == ad) {
                    renderNativeAd(nativeBannerAd);
                }
            }
        });
        nativeBannerAd.loadAd();


        // Uses the intert1 placement; the interstitial is shown only from onBackPressed once
        // isAdLoaded reports true.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.intert1));

        interstitialAd.loadAd();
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
     * Returns unless the callback is for the current banner and adView already exists, so it can
     * only redraw a banner that has been rendered before.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            return;
        }

        if (adView == null) {
            return;
        }

        nativeBannerAd.unregisterView();

        // Inflate Ad into the generated layout
        renderNativeAd(nativeBannerAd);

        // When the click event is triggered
         nativeBannerAd.setOnTouchListener(new View.OnTouchListener() {
             // Returning false leaves the touch unconsumed, so the ad's own click handling still
             // receives it.
             @Override
             public boolean onTouch(View v, MotionEvent event) {
                 final int action = event.getAction();
                 if (action == MotionEvent.ACTION_DOWN) {
                     v.getId();
                 }
                 return false;
             }
         });
    }

    @Override
    public void onBackPressed() {
        // When isAdLoaded() is true, the activity is not finished here. finish() then runs only
        // from the listener's error callback or from its onInterstitialDismissed callback.
        // Otherwise back falls through to the default handling.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is made fullscreen before setContentView inflates the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_filters_actvity);

        // Runs after setContentView, so renderNativeAd's later lookup of
        // native_banner_ad_container finds the inflated layout.
        loadAds();
        meText = (AppCompatTextView) findViewById(R.id.metext);
        crushText = (AppCompatTextView) findViewById(R.id.crushtext);
        meText.setOnClickListener(this);
        crushText.setOnClickListener(this);

        meLayout = findViewById(R.id.lv);
        crushLayout = findViewById(R.id.rv);
        optionLayout = (LinearLayout) findViewById(R.id.optionlv);
        myRecycler = (RecyclerView) findViewById(R.id.myrv);
        crushRecycler = (RecyclerView) findViewById(R.id.crushrv);
        AppCompatButton apply = (AppCompatButton) findViewById(R.id.apply);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applySettings();
            }
        });
        thumbnailBitmap = BitmapStorage.loadBitmap(this, false);


        // Two-preview mode: the me preview shows the true-slot image and the crush preview shows
        // the false-slot image, starting with the baseBitmap grid visible.
        if (FeatureFlags.enabled) {
            meLayout.setVisibility(View.VISIBLE);
            meView = new GPUImage(this);
            crushView = new GPUImage(this);
            meView.setGLSurfaceView(findViewById(R.id.me));
            crushView.setGLSurfaceView(findViewById(R.id.crush));

            baseBitmap = BitmapStorage.loadBitmap(this, true);
            meView.setImage(baseBitmap);
            crushView.setImage(thumbnailBitmap);
            crushRecycler.setVisibility(View.VISIBLE);
            myRecycler.setVisibility(View.GONE);
        } else {
            // Single-preview mode hides the tabs, shows crushLayout and binds justBabyView to the
            // justbaby surface.
            optionLayout.setVisibility(View.GONE);
            isMeSelected = false;
            crushLayout.setVisibility(View.VISIBLE);
            justBabyView = new GPUImage(this);
            justBabyView.setGLSurfaceView(findViewById(R.id.justbaby));
            justBabyView.setImage(thumbnailBitmap);

        }

        // The adapter shows these labels, but a tap passes only the cell position to
        // FilterFactory.applyFilter. The list order is therefore what ties a label to the effect
        // applied.
        filterNames = new ArrayList<>();
        filterNames.add("Sketch");
        filterNames.add("Peacock");
        filterNames.add("Painting");
        filterNames.add("1977");
        filterNames.add("Amaro");
        filterNames.add("Brannan");
        filterNames.add("Earlybird");
        filterNames.add("Toon");
        filterNames.add("Invert");
        filterNames.add("Vignette");
        filterNames.add("Matrix");
        filterNames.add("Hefe");
        filterNames.add("Hudson");
        filterNames.add("Inkwell");
        filterNames.add("Lomo");
        filterNames.add("LordKelvin");
        filterNames.add("Rise");
        filterNames.add("Sierra");
        filterNames.add("sutro");
        filterNames.add("Toaster");
        filterNames.add("Walden");
        filterNames.add("Xproll");
        // Second Inkwell label, at index 22; the first is at index 13.
        filterNames.add("Inkwell");
        filterNames.add("Nashville");
        filterNames.add("Zombi");
        filterNames.add("Luminance");
        filterNames.add("Zee Luminance");
        filterNames.add("Glass");

        if (FeatureFlags.enabled) {
            // Previews of baseBitmap; taps in this grid apply the filter at that position to
            // meView.
            FilterPreviewAdapter fp = new FilterPreviewAdapter(GalaxyFilters.this, filterNames, baseBitmap);
            meLayoutManager = new GridLayoutManager(this, spanCount);
            crushRecycler.setLayoutManager(meLayoutManager);
            crushRecycler.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, true));
            crushRecycler.setLayoutManager(meLayoutManager);
            crushRecycler.setAdapter(fp);
            // RecyclerTouchListener turns touches into position callbacks; long clicks are ignored
            // here.
            crushRecycler.addOnItemTouchListener(new RecyclerTouchListener(this, crushRecycler, new RecyclerTouchListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    FilterFactory.applyFilter(position, GalaxyFilters.this, meView);
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            }));
        }

        // Built in both modes, because myRecycler is used whether or not the flag is set.
        crushLayoutManager = new GridLayoutManager(this, spanCount);
        myRecycler.setLayoutManager(crushLayoutManager);
        myRecycler.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, true));
        FilterPreviewAdapter fp = new FilterPreviewAdapter(GalaxyFilters.this, filterNames, thumbnailBitmap);
        myRecycler.setLayoutManager(crushLayoutManager);
        myRecycler.setAdapter(fp);
        myRecycler.addOnItemTouchListener(new RecyclerTouchListener(this, myRecycler, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Sends the filter to crushView in two-preview mode, otherwise to justBabyView.
                if (FeatureFlags.enabled)
                    FilterFactory.applyFilter(position, GalaxyFilters.this, crushView);
                else FilterFactory.applyFilter(position, GalaxyFilters.this, justBabyView);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));


    }

    /**
     * Reads each preview's filtered bitmap and stores it in the slot it was loaded from: meView
     * under true, and the crush or justBaby preview under false. The next loadBitmap calls in
     * onCreate then return these images.
     */
    public void applySettings() {
        if (FeatureFlags.enabled)
            BitmapStorage.saveBitmap(GalaxyFilters.this, meView.getBitmapWithFilterApplied(), true);
        BitmapStorage.saveBitmap(this, FeatureFlags.enabled ? crushView.getBitmapWithFilterApplied() : justBabyView.getBitmapWithFilterApplied(), false);
        Toast.makeText(GalaxyFilters.this, "Your setting successfully applied", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View v) {
        // metext shows crushRecycler (the baseBitmap grid for meView); crushtext shows myRecycler
        // (the thumbnailBitmap grid).
        switch (v.getId()) {
            case R.id.metext:
                isMeSelected = true;
                meText.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                meText.setTextColor(getResources().getColor(R.color.white));
                crushText.setBackgroundColor(getResources().getColor(R.color.white));
                crushText.setTextColor(getResources().getColor(R.color.colorPrimary));
                crushRecycler.setVisibility(View.VISIBLE);
                myRecycler.setVisibility(View.GONE);
                break;
            case R.id.crushtext:
                isMeSelected = false;
                crushText.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                crushText.setTextColor(getResources().getColor(R.color.white));
                meText.setBackgroundColor(getResources().getColor(R.color.white));
                meText.setTextColor(getResources().getColor(R.color.colorPrimary));
                crushRecycler.setVisibility(View.GONE);
                myRecycler.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Releases the ads before super.onDestroy. Each check skips an ad that was never created.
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
     * Asks the selected grid to move one past the layout manager's current value. With 28
     * previews, a current value of 5 asks for 6. It returns early when the adapter reports no
     * items or the current value is already the last position. Here meLayoutManager belongs to
     * crushRecycler, matching the wiring in onCreate.
     */
    public void scrolldown(View view) {
        int currentscroll;
        if (isMeSelected) {
            int total =
                    crushRecycler.getAdapter().getItemCount();
            if (total <= 0)
                return;
            currentscroll = meLayoutManager.findLastVisibleItemPosition();
            // When nothing is laid out, findLastVisibleItemPosition gives -1, so the target
            // becomes 0. With 28 items and 27 visible last, 28 >= 28 and it returns.
            if (currentscroll + 1 >= total) return;
            meLayoutManager.smoothScrollToPosition(crushRecycler, null, currentscroll + 1);
        } else {
            int total =
                    myRecycler.getAdapter().getItemCount();
            if (total <= 0)
                return;
            currentscroll = crushLayoutManager.findLastVisibleItemPosition();
            if (currentscroll + 1 >= total) return;
            crushLayoutManager.smoothScrollToPosition(myRecycler, null, currentscroll + 1);
        }
    }
}

/*
 * Shows two photos loaded from BitmapStorage, turns them into cartoons with OpenCV, and lets the
 * user try photo filters on them from three-column grids before saving the results back. onCreate
 * sets up GPUImage previews according to FeatureFlags.enabled: with it on, there is a "me" and a
 * "crush" preview, with tabs to switch grids; with it off, there is one preview fed by the crush
 * bitmap and no tabs. onResume loads OpenCV, and its callback starts the cartoon work once on a
 * background thread, after which each load method builds its grid on the UI thread. Grid taps
 * update a preview, and the apply button reads the filtered previews and saves them. A native
 * banner and an interstitial ad are requested in onCreate, and the interstitial is offered on
 * back.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrotra.R;
import com.dorrotra.adapters.FilterAdapter;
import com.dorrotra.imageprocessing.CartoonEffect;
import com.dorrotra.Utils.BitmapStorage;
import com.dorrotra.Utils.FeatureFlags;
import com.dorrotra.Utils.GridSpacingDecoration;
import com.dorrotra.Utils.RecyclerTouchListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.a.o;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Mat;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CartoonicFilter extends AppCompatActivity implements View.OnClickListener, NativeAdListener {
    View progressBar;
    GPUImage gpuImageMe, gpuImageCrush, gpuImageJustBaby;

    /**
     * Rebuilt on each grid load; each processor becomes one grid item.
     */
    List<com.zomato.photofilters.imageprocessors.a_2> processors;
    /**
     * Back the two grids, and the item click listeners index them by adapter position, so they
     * must hold the same list the adapter was given.
     */
    List<com.zomato.photofilters.b.a_2> meFilters, crushFilters;
    FilterAdapter meAdapter;
    RecyclerView meRecyclerView, crushRecyclerView;
    View meLayout,justBabyLayout;
    LinearLayout optionLayout;
    GridLayoutManager meLayoutManager, crushLayoutManager;
    AppCompatTextView meText, crushText;
    InterstitialAd interstitialAd;
    private NativeBannerAd nativeBannerAd;
    private RelativeLayout adContainer;
    private  View adView;
    /**
     * Start as the stored photos, are replaced by their cartoons on the background thread, and are
     * replaced again by the filtered preview output in applySettings.
     */
    Bitmap meBitmap = null, crushBitmap = null;
    int spanCount = 3;
    int spacing = 10;
    /**
     * Decides which grid scrolldown moves; onCreate sets it false when the flag is off, so only
     * the crush grid is used.
     */
    Boolean isMeSelected = true;
    /**
     * Guards the OpenCV success callback, which runs on every resume.
     */
    boolean filtersLoaded = false;

    /**
     * Binds the loaded ad's text and icon into a freshly inflated banner layout inside the
     * container and registers it for clicks.
     */
    private void populateNativeAd(NativeBannerAd nativeBannerAd) {
        // Unregister the previous view before binding
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        adContainer = (RelativeLayout) findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);

        // Inflated with attachToRoot false and then added explicitly, so adView holds the inflated
        // banner rather than the container.
        adView = (LinearLayout) inflater.inflate(R.layout.native_bannerad, adContainer, false);
        adContainer.addView(adView);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = (RelativeLayout) adView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeBannerAd, true);
        // Index 0 puts the AdChoices icon first in its container.
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);

        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = (AdIconView) adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        // Set the Text.
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        // Only the call-to-action button is registered as clickable; the icon view is passed as
        // the ad's icon.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }


    /**
     * Precondition: meBitmap must be non-null, since cartoonizeMe copies it straight away. The
     * OpenCV callback checks this before calling. That callback fires from onResume, and builds the
     * grids on the first resume only, so the cartoon is made once.
     */
    private void loadMeFilters() {
        progressBar.setVisibility(View.VISIBLE);
        // The OpenCV cartoon step runs off the UI thread, and all view and GPUImage work is posted
        // back to it afterwards.
        new Thread(new Runnable() {
            @Override
            public void run() {
                cartoonizeMe();
                // Posted only after cartoonizeMe returns, so meBitmap already holds the cartoon
                // when the preview and the filter items read it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GPUImageFilterGroup group = new GPUImageFilterGroup();
                        group.addFilter(new o(1.0f));
                        group.addFilter(new jp.co.cyberagent.android.gpuimage.a.p(0.5f));
                        // The preview shows the cartoon under the fixed two-filter GPU group, and
                        // applySettings later reads the result back from this GPUImage.
                        gpuImageMe.setImage(meBitmap);
                        gpuImageMe.setFilter(group);

                        com.zomato.photofilters.b.a_2 filterItem;
                        //now we will apply filters
                        processors = com.zomato.photofilters.a_2.a(CartoonicFilter.this);

                        meFilters = new ArrayList<>();
                        com.zomato.photofilters.b.b_2.a();
                        // Each processor is paired with the cartoon bitmap and its own a() value
                        // in an item passed to b_2.a(filterItem); the grid list is later taken
                        // from b_2.a(this), which replaces the empty meFilters list made above.
                        for (com.zomato.photofilters.imageprocessors.a_2 processor : processors) {
                            filterItem = new com.zomato.photofilters.b.a_2();
                            filterItem.b = meBitmap;
                            filterItem.c = processor;

                            filterItem.a = processor.a();
                            com.zomato.photofilters.b.b_2.a(filterItem);
                        }
                        // Three columns with 10 spacing, from spanCount and spacing.
                        meLayoutManager = new GridLayoutManager(CartoonicFilter.this, spanCount);
                        meRecyclerView.setLayoutManager(meLayoutManager);
                        meRecyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, true));
                        meFilters = com.zomato.photofilters.b.b_2.a(CartoonicFilter.this);

                        meAdapter = new FilterAdapter(meFilters, CartoonicFilter.this);
                        meRecyclerView.setAdapter(meAdapter);
                        // Hidden only once the grid has its adapter, so the spinner covers both
                        // the cartoon step and the grid setup.
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        }).start();

    }

    /**
     * Loading bitmap and applying new filter
     */
    private void loadCrushFilters() {
        progressBar.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                cartoonizeCrush();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        com.zomato.photofilters.b.a_2 filterItem;
                        GPUImageFilterGroup group = new GPUImageFilterGroup();
                        group.addFilter(new o(1.0f));
                        group.addFilter(new jp.co.cyberagent.android.gpuimage.a.p(0.5f));

                        // Only the GPUImage that onCreate made for the current flag exists, so the
                        // other branch's object would be null here.
                        if (FeatureFlags.enabled){
                            gpuImageCrush.setImage(crushBitmap);
                            gpuImageCrush.setFilter(group);
                        }
                        else {
                            gpuImageJustBaby.setImage(crushBitmap);
                            gpuImageJustBaby.setFilter(group);
                        }


                        //now we will apply filters
                        processors = com.zomato.photofilters.a_2.a(CartoonicFilter.this);

                        crushFilters = new ArrayList<>();
                        com.zomato.photofilters.b.b_2.a();
                        for (com.zomato.photofilters.imageprocessors.a_2 processor : processors) {
                            filterItem = new com.zomato.photofilters.b.a_2();
                            filterItem.b = crushBitmap;
                            filterItem.c = processor;

                            filterItem.a = processor.a();
                            com.zomato.photofilters.b.b_2.a(filterItem);
                        }
                        // The grid list comes from b_2.a(this) after the items are passed in,
                        // replacing the empty crushFilters list made above.
                        crushFilters = com.zomato.photofilters.b.b_2.a(CartoonicFilter.this);

                        /*-----Setting up filter list------*/
                        crushLayoutManager = new GridLayoutManager(CartoonicFilter.this, spanCount);
                        crushRecyclerView.setLayoutManager(crushLayoutManager);
                        crushRecyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, true));
                        FilterAdapter crushAdapter = new FilterAdapter(crushFilters, CartoonicFilter.this);
                        crushRecyclerView.setAdapter(crushAdapter);
                        progressBar.setVisibility(View.GONE);

                    }
                });
            }
        }).start();
    }

    /**
     * Replaces meBitmap with a cartoon made by CartoonEffect; it must run off the UI thread and
     * needs OpenCV loaded first.
     */
    private void cartoonizeMe() {
        Mat src = new Mat();
        Mat dst = new Mat();
        // Copied to ARGB_8888 because OpenCV's bitmapToMat takes that config and yields a
        // four-channel Mat.
        Bitmap bmp32 = meBitmap.copy(Bitmap.Config.ARGB_8888, true);

        Utils.bitmapToMat(bmp32, src);
        CartoonEffect cartoonEffect = new CartoonEffect();
        cartoonEffect.process(src, dst);
        // Sized from dst, because matToBitmap needs the bitmap and the Mat to have equal
        // dimensions.
        Bitmap b = Bitmap.createBitmap(dst.cols(), dst.rows(), Bitmap.Config.ARGB_8888);
        meBitmap = b;

        Utils.matToBitmap(dst, b);
        // Mats hold native memory that the Java heap does not track, so they are freed here rather
        // than left to garbage collection.
        src.release();
        dst.release();
    }

    /**
     * Same cartoon step as cartoonizeMe, applied to crushBitmap.
     */
    private void cartoonizeCrush() {
        Mat src = new Mat();
        Mat dst = new Mat();
        Bitmap bmp32 = crushBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Utils.bitmapToMat(bmp32, src);
        CartoonEffect cartoonEffect = new CartoonEffect();
        cartoonEffect.process(src, dst);
        Bitmap b = Bitmap.createBitmap(dst.cols(), dst.rows(), Bitmap.Config.ARGB_8888);
        crushBitmap = b;
        Utils.matToBitmap(dst, b);
        src.release();
        dst.release();
    }


    /**
     * Requests the native banner, which fills its container when loaded, and preloads the
     * interstitial so onBackPressed can show it at once.
     */
    private void loadAds(){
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
                // Ignores callbacks for any ad object other than the current one.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                populateNativeAd(nativeBannerAd);
            }
        });

        // Request an ad
        nativeBannerAd.loadAd();
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.intert1));
        interstitialAd.loadAd();
    }
    /**
     * Reads each preview back with its GPU filter group applied and stores it; a toast confirms.
     */
    public void applySettings(){
        if(FeatureFlags.enabled) {
            meBitmap = gpuImageMe.getBitmapWithFilterApplied();
            crushBitmap = gpuImageCrush.getBitmapWithFilterApplied();
            // The boolean picks the storage slot, the same one onCreate passes to loadBitmap: true
            // for the me photo, false for the crush photo.
            BitmapStorage.saveBitmap(CartoonicFilter.this,meBitmap,true);
        }
        else {
            crushBitmap = gpuImageJustBaby.getBitmapWithFilterApplied();
        }
        // Runs in both modes, saving whichever GPUImage filled crushBitmap above.
        BitmapStorage.saveBitmap(CartoonicFilter.this,crushBitmap,false);
        Toast.makeText(CartoonicFilter.this,"Your setting successfully applied",Toast.LENGTH_LONG).show();

    }
    /**
     * Runs on every resume: either when the async OpenCV Manager connects, or called directly from
     * onResume when the bundled library loads.
     */
    private BaseLoaderCallback openCvLoaderCallback = new BaseLoaderCallback(this) {
        @Override
        public void onManagerConnected(int status) {
            switch (status) {
                default: {
                    // Statuses other than SUCCESS go to the base class's handling.
                    super.onManagerConnected(status);
                }
                break;
                case BaseLoaderCallback.SUCCESS: {
                    Log.i("OpenCV", "OpenCV loaded successfully");
                    // A later resume keeps the grids and the cartoon made on the first one.
                    if (filtersLoaded) break;
                    filtersLoaded = true;
                    // A grid is built only for a photo that loaded; with the flag off, the me grid
                    // is never built and stays hidden.
                    if(FeatureFlags.enabled){
                        if(meBitmap!=null){
                            loadMeFilters();
                        }
                    }

                    if(crushBitmap!=null){
                        loadCrushFilters();
                    }


                }
                break;
            }
        }
    };

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    /**
     * Wraps the context so the Calligraphy library can apply its fonts to this activity's views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Returns unless this is the current ad and a banner view has already been inflated.
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            return;
        }
        if (adView == null) {
            return;
        }
        // De-register the ad view before binding it again
        nativeBannerAd.unregisterView();
        populateNativeAd(nativeBannerAd);
        // Registering a touch listener on the native ad.
        nativeBannerAd.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                v.getId();
                                break;
                        }
                        return false;
                    }
                });
    }

    /**
     * If the interstitial is ready, back shows it and the listener finishes the activity;
     * otherwise back behaves as usual.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            // Both a dismissal and an error call finish, so back leaves the screen after the ad
            // either way.
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("hmm","Interstitial ad failed to load: " + adError.getErrorMessage());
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
                    Log.e("hmm","g ho gya");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    finish();
                }
            });
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Switches tabs by swapping the two labels' colours and which grid is visible, and records the
     * choice for scrolldown.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.metext:
                isMeSelected=true;
                meText.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                meText.setTextColor(getResources().getColor(R.color.white));
                crushText.setBackgroundColor(getResources().getColor(R.color.white));
                crushText.setTextColor(getResources().getColor(R.color.colorPrimary));
                meRecyclerView.setVisibility(View.VISIBLE);
                crushRecyclerView.setVisibility(View.GONE);
                break;
            case R.id.crushtext:
                isMeSelected=false;
                crushText.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                crushText.setTextColor(getResources().getColor(R.color.white));
                meText.setBackgroundColor(getResources().getColor(R.color.white));
                meText.setTextColor(getResources().getColor(R.color.colorPrimary));
                meRecyclerView.setVisibility(View.GONE);
                crushRecyclerView.setVisibility(View.VISIBLE);
                break;
                default:break;

        }
    }
    /**
     * Finds the views, loads the stored photos and wires the previews, the apply button and the
     * grid taps. Filters and cartoons wait for OpenCV in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filters_actvity);
        loadAds();
        meText = (AppCompatTextView) findViewById(R.id.metext);
        crushText = (AppCompatTextView) findViewById(R.id.crushtext);
        meText.setOnClickListener(this);
        crushText.setOnClickListener(this);
        progressBar = findViewById(R.id.pg);
        progressBar.setVisibility(View.VISIBLE);
        meRecyclerView = (RecyclerView) findViewById(R.id.myrv);
        crushRecyclerView = (RecyclerView) findViewById(R.id.crushrv);
        meLayout = findViewById(R.id.lv);
        justBabyLayout = findViewById(R.id.rv);
        optionLayout = (LinearLayout) findViewById(R.id.optionlv);

        // The crush photo is loaded in both modes; in single-preview mode it is the only photo.
        crushBitmap = BitmapStorage.loadBitmap(CartoonicFilter.this,false);

        if(FeatureFlags.enabled){
            meLayout.setVisibility(View.VISIBLE);
            gpuImageMe = new GPUImage(this);
            gpuImageCrush = new GPUImage(this);
            gpuImageMe.setGLSurfaceView(findViewById(R.id.me));
            gpuImageCrush.setGLSurfaceView(findViewById(R.id.crush));
            meBitmap = BitmapStorage.loadBitmap(CartoonicFilter.this,true);
            gpuImageMe.setImage(meBitmap);
            gpuImageCrush.setImage(crushBitmap);
        }else {
            // Without the flag, the tab bar is hidden and the crush grid and the single preview
            // are shown instead.
            optionLayout.setVisibility(View.GONE);
            isMeSelected = false;
            meRecyclerView.setVisibility(View.GONE);
            crushRecyclerView.setVisibility(View.VISIBLE);
            justBabyLayout.setVisibility(View.VISIBLE);

            gpuImageJustBaby = new GPUImage(this);
            gpuImageJustBaby.setGLSurfaceView(findViewById(R.id.justbaby));
            gpuImageJustBaby.setImage(crushBitmap);

        }


        AppCompatButton apply = (AppCompatButton)findViewById(R.id.apply);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               applySettings();
            }
        });



        // Taps need meFilters, which exists only after loadMeFilters has built the grid.
        meRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(CartoonicFilter.this, meRecyclerView, new RecyclerTouchListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // meBitmap is only replaced by a copy of itself here, so each tap starts from the
                // cartoon rather than from a previously filtered image.
                meBitmap = meBitmap.copy(Bitmap.Config.ARGB_8888, true);
                Bitmap scaled = Bitmap.createBitmap(meBitmap);
                // The chosen item's processor runs on the new bitmap, and the result becomes the
                // preview image under the GPU group.
                scaled = meFilters.get(position).c.a(scaled);
                gpuImageMe.setImage(scaled);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        crushRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(CartoonicFilter.this, crushRecyclerView, new RecyclerTouchListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Same as the me grid: each tap starts from crushBitmap, and the result goes to
                // whichever preview exists for the flag.
                crushBitmap = crushBitmap.copy(Bitmap.Config.ARGB_8888, true);
                Bitmap scaled = Bitmap.createBitmap(crushBitmap);
                if(FeatureFlags.enabled){
                    scaled = crushFilters.get(position).c.a(scaled);
                    gpuImageCrush.setImage(scaled);
                }else {
                    scaled = crushFilters.get(position).c.a(scaled);
                    gpuImageJustBaby.setImage(scaled);
                }


            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Unregisters and destroys both ads before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        if (nativeBannerAd != null) {
            nativeBannerAd.unregisterView();
            nativeBannerAd.destroy();
        }

        // Destroy the interstitial ad
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // initDebug tries the OpenCV library bundled in the app; if that fails, the async path
        // loads it through OpenCV Manager and calls the callback later.
        if (!OpenCVLoader.initDebug()) {
            Toast.makeText(this,"Something went wrong.Pleas try again later",Toast.LENGTH_LONG).show();
            Log.d("OpenCV", "Internal OpenCV library not found. Using OpenCV Manager for initialization");
            OpenCVLoader.initAsync("3.4.3", this, openCvLoaderCallback);
        } else {
            Log.d("OpenCV", "OpenCV library found inside package. Using it!");
            // Calling the callback directly makes the bundled-library path start the grid loads
            // just as the async path would.
            openCvLoaderCallback.onManagerConnected(BaseLoaderCallback.SUCCESS);
        }
    }

    /**
     * Moves the grid of the selected tab on by one item. A grid still loading, with no adapter, or
     * an empty one returns early, before the layout manager is used, as does one at its end.
     */
    public void scrolldown(View v) {
        int size =0;
        if(isMeSelected){
            size =meRecyclerView.getAdapter() == null ? 0 : meRecyclerView.getAdapter().getItemCount();
            if(size<=0)return;
            // Example: with 12 items and item 8 the last visible, the grid scrolls to 9; if item
            // 11 is last visible, 11 + 1 >= 12 and it returns.
            int selecteditem =meLayoutManager.findLastVisibleItemPosition();
            if(selecteditem + 1 >= size) return;
            meLayoutManager.smoothScrollToPosition(meRecyclerView, null, selecteditem +1);
        }else{
            size =crushRecyclerView.getAdapter() == null ? 0 : crushRecyclerView.getAdapter().getItemCount();
            if(size<=0)return;
            int selecteditem =crushLayoutManager.findLastVisibleItemPosition();
            if(selecteditem + 1 >= size) return;
            crushLayoutManager.smoothScrollToPosition(crushRecyclerView, null, selecteditem +1);
        }

    }


}

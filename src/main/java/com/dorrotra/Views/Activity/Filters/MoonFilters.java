/*
 * Runs a photo filter screen whose thumbnails come from the processors returned by
 * FilterPresets.createAllFilters rather than from named labels. For each source bitmap, onCreate
 * calls com.zomato.photofilters.b.b_2.a(), adds one entry per processor with a(itm), and reads the
 * entry list back with a(this). A tap runs the chosen entry's processor on a copy of the source
 * and sets the result on a GPUImage preview. FeatureFlags.enabled chooses between two previews
 * with tabs and a single justBabyView. applySettings saves the filtered bitmaps under
 * BitmapStorage's true and false slots, and a native banner plus an interstitial shown on back are
 * loaded as the activity starts.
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
import com.dorrotra.Utils.GridSpacingDecoration;
import com.dorrotra.Utils.RecyclerTouchListener;
import com.dorrotra.adapters.FilterListAdapter;
import com.dorrotra.imageprocessing.FilterPresets;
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

public class MoonFilters extends AppCompatActivity implements View.OnClickListener, NativeAdListener {
    AppCompatTextView meText, crushText;

    GPUImage meView, crushView, justBabyView;
    /**
     * Holds whichever adapter was built last; after onCreate that is crushRecycler's.
     */
    FilterListAdapter adapter;
    /**
     * Loaded from the true and false slots. Taps replace each with a mutable copy, and
     * applySettings replaces them with the filtered results.
     */
    Bitmap meBitmap, crushBitmap;
    /**
     * Built once and reused for both entry batches, so both grids list the processors in the same
     * order.
     */
    List<com.zomato.photofilters.imageprocessors.a_2> processors;
    /**
     * Starts as an empty list and is replaced only in two-preview mode.
     */
    List<com.zomato.photofilters.b.a_2> mePhotoFilters;
    RecyclerView meRecycler, crushRecycler;
    List<com.zomato.photofilters.b.a_2> crushPhotoFilters;
    /**
     * Here meLayoutManager drives meRecycler and crushLayoutManager drives crushRecycler;
     * scrolldown relies on that pairing.
     */
    GridLayoutManager meLayoutManager, crushLayoutManager;
    int spanCount = 3, spacing = 10;
    View meLayout, crushLayout;
    LinearLayout optionLayout;
    Boolean isMeSelected = true;
    InterstitialAd interstitialAd;
    private NativeBannerAd nativeBannerAd;
    private RelativeLayout adContainer;
    private View adView;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    /**
     * Unregisters the ad, inflates and adds a new native_bannerad view, fills in title, social
     * context, sponsored label and call-to-action, then registers the ad with only the button
     * clickable.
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
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);

        AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        // Setting the Text.
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIcon, clickableViews);
    }


    /**
     * Starts both ad requests asynchronously. The banner is drawn by the anonymous listener only
     * when the loaded ad is the one stored in nativeBannerAd.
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

        // The interstitial uses the intert2 placement.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.intert2));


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
     * Does nothing unless the callback is for the current banner and a banner view already exists;
     * then it redraws the banner.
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
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    v.getId();
                }
                // Returning false leaves the touch for the ad's own click handling.
                return false;
            }
        });
    }

    /**
     * With a loaded interstitial, back shows it and leaves finish() to the listener's onError or
     * onInterstitialDismissed. Otherwise the default back handling runs.
     */
    @Override
    public void onBackPressed() {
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
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_filters_actvity);

        // Called after setContentView, so renderNativeAd can later find
        // native_banner_ad_container.
        loadAds();
        meText = (AppCompatTextView) findViewById(R.id.metext);
        crushText = (AppCompatTextView) findViewById(R.id.crushtext);
        meText.setOnClickListener(this);
        crushText.setOnClickListener(this);
        meLayout = findViewById(R.id.lv);
        crushLayout = findViewById(R.id.rv);
        optionLayout = (LinearLayout) findViewById(R.id.optionlv);

        AppCompatButton apply = (AppCompatButton) findViewById(R.id.apply);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applySettings();
            }
        });

        // Loaded before the mode branch because both modes show the false-slot image.
        crushBitmap = BitmapStorage.loadBitmap(this, false);

        meRecycler = (RecyclerView) findViewById(R.id.myrv);
        crushRecycler = (RecyclerView) findViewById(R.id.crushrv);
        processors = FilterPresets.createAllFilters(this);
        mePhotoFilters = new ArrayList<>();

        // The no-argument call runs before the me batch, and again before the crush batch; each
        // batch is read back with a(this) right after its a(itm) calls.
        com.zomato.photofilters.b.b_2.a();
        // Two-preview mode: binds both GPUImage surfaces, loads the true-slot image for meView and
        // builds meRecycler's entries from it.
        if (FeatureFlags.enabled) {
            meLayout.setVisibility(View.VISIBLE);
            meView = new GPUImage(this);
            crushView = new GPUImage(this);
            meView.setGLSurfaceView(findViewById(R.id.me));
            crushView.setGLSurfaceView(findViewById(R.id.crush));
            meBitmap = BitmapStorage.loadBitmap(this, true);
            meView.setImage(meBitmap);
            crushView.setImage(crushBitmap);

            meLayoutManager = new GridLayoutManager(this, spanCount);
            meRecycler.setLayoutManager(meLayoutManager);
            meRecycler.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, true));
            // Each entry stores meBitmap in b, the processor in c, and the processor's a() value
            // in a; the tap handler later calls c.a on a bitmap.
            for (com.zomato.photofilters.imageprocessors.a_2 imageProcessor : processors) {
                com.zomato.photofilters.b.a_2 itm = new com.zomato.photofilters.b.a_2();
                itm.b = meBitmap;
                itm.c = imageProcessor;
                itm.a = imageProcessor.a();
                com.zomato.photofilters.b.b_2.a(itm);
            }

            mePhotoFilters = com.zomato.photofilters.b.b_2.a(this);
            adapter = new FilterListAdapter(this, meBitmap, mePhotoFilters);
            meRecycler.setAdapter(adapter);
        } else {
            // Single-preview mode hides the tabs and meRecycler, shows crushRecycler, and binds
            // justBabyView to the false-slot image.
            optionLayout.setVisibility(View.GONE);
            isMeSelected = false;
            crushLayout.setVisibility(View.VISIBLE);
            meRecycler.setVisibility(View.GONE);
            crushRecycler.setVisibility(View.VISIBLE);
            justBabyView = new GPUImage(this);
            justBabyView.setGLSurfaceView(findViewById(R.id.justbaby));
            justBabyView.setImage(crushBitmap);
        }
        // Registered in both modes; when the flag is off, meRecycler is hidden.
        meRecycler.addOnItemTouchListener(new RecyclerTouchListener(this, meRecycler, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // meBitmap becomes a mutable ARGB_8888 copy, and the processor receives
                // Bitmap.createBitmap of it rather than the field. meBitmap changes to a filtered
                // image only in applySettings, so taps after applying start from the saved result.
                meBitmap = meBitmap.copy(Bitmap.Config.ARGB_8888, true);
                meView.setImage(mePhotoFilters.get(position).c.a(Bitmap.createBitmap(meBitmap)));


            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        // Second batch, this time pairing every processor with crushBitmap for crushRecycler.
        com.zomato.photofilters.b.b_2.a();
        for (com.zomato.photofilters.imageprocessors.a_2 imageProcessor : processors) {
            com.zomato.photofilters.b.a_2 itm = new com.zomato.photofilters.b.a_2();
            itm.b = crushBitmap;
            itm.c = imageProcessor;
            itm.a = imageProcessor.a();
            com.zomato.photofilters.b.b_2.a(itm);
        }
        crushPhotoFilters = com.zomato.photofilters.b.b_2.a(this);


        // Built in both modes because crushRecycler is visible in either layout.
        crushLayoutManager = new GridLayoutManager(this, spanCount);
        crushRecycler.setLayoutManager(crushLayoutManager);
        crushRecycler.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, true));
        adapter = new FilterListAdapter(this, meBitmap, crushPhotoFilters);

        crushRecycler.setAdapter(adapter);
        crushRecycler.addOnItemTouchListener(new RecyclerTouchListener(this, crushRecycler, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Same copy-then-filter step for crushBitmap; the result goes to crushView in
                // two-preview mode, otherwise to justBabyView.
                crushBitmap = crushBitmap.copy(Bitmap.Config.ARGB_8888, true);
                (FeatureFlags.enabled ? crushView : justBabyView).setImage(crushPhotoFilters.get(position).c.a(Bitmap.createBitmap(crushBitmap)));

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

    }

    /**
     * In two-preview mode it reads both previews and saves meView's bitmap under true. The crush
     * or justBaby result is saved under false in either mode. Updating the fields makes later taps
     * filter the saved images.
     */
    public void applySettings() {
        if (FeatureFlags.enabled) {
            meBitmap = meView.getBitmapWithFilterApplied();
            crushBitmap = crushView.getBitmapWithFilterApplied();

            BitmapStorage.saveBitmap(this, meBitmap, true);
        } else crushBitmap = justBabyView.getBitmapWithFilterApplied();

        BitmapStorage.saveBitmap(this, crushBitmap, false);
        Toast.makeText(this, "Your setting successfully applied", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View v) {
        // metext shows meRecycler and crushtext shows crushRecycler, swapping the colorPrimary and
        // white colours between the two labels.
        switch (v.getId()) {
            case R.id.metext:
                isMeSelected = true;
                meText.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                meText.setTextColor(getResources().getColor(R.color.white));
                crushText.setBackgroundColor(getResources().getColor(R.color.white));
                crushText.setTextColor(getResources().getColor(R.color.colorPrimary));
                meRecycler.setVisibility(View.VISIBLE);
                crushRecycler.setVisibility(View.GONE);
                break;
            case R.id.crushtext:
                isMeSelected = false;
                crushText.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                crushText.setTextColor(getResources().getColor(R.color.white));
                meText.setBackgroundColor(getResources().getColor(R.color.white));
                meText.setTextColor(getResources().getColor(R.color.colorPrimary));
                meRecycler.setVisibility(View.GONE);
                crushRecycler.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Releases the banner view and both ads before super.onDestroy; each null check skips an
        // ad that was never created.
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
     * Moves the selected grid one past the layout manager's current value; with 12 entries, a
     * value of 3 asks for 4. It returns early on an empty adapter or when the value has reached
     * the last position. Here meLayoutManager belongs to meRecycler.
     */
    public void scrolldown(View view) {
        int currentscroll;
        if (isMeSelected) {
            int total = meRecycler.getAdapter().getItemCount();
            if (total <= 0)
                return;
            // With nothing laid out, findLastVisibleItemPosition returns -1, giving a target of 0.
            currentscroll = meLayoutManager.findLastVisibleItemPosition();
            if (currentscroll + 1 >= total) return;
            meLayoutManager.smoothScrollToPosition(meRecycler, null, currentscroll + 1);
        } else {
            int total = crushRecycler.getAdapter().getItemCount();
            if (total <= 0)
                return;
            currentscroll = crushLayoutManager.findLastVisibleItemPosition();
            if (currentscroll + 1 >= total) return;
            crushLayoutManager.smoothScrollToPosition(crushRecycler, null, currentscroll + 1);
        }
    }
}

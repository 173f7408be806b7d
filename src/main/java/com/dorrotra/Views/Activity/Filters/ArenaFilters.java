/*
 * Shows one or two stored photos in GPUImage views, each with a grid of filter thumbnails, and
 * writes the filtered result back to storage. onCreate always loads the crush bitmap. When
 * FeatureFlags.enabled is set it also loads a me bitmap, and each bitmap gets its own filter item
 * list, built from one processor list and shown by a FilterAdapter on a three-column grid. Tapping
 * a thumbnail renders a filtered copy into the matching GPUImage view, and the apply button reads
 * the rendered bitmaps back and saves them. meSelected, set by the tabs, picks the grid that
 * scrolldown moves, while banner and interstitial ads are loaded at start, shown when ready and
 * released in onDestroy.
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
import com.dorrotra.adapters.FilterAdapter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.zomato.photofilters.b.a_2;
import com.zomato.photofilters.b.b_2;
import jp.co.cyberagent.android.gpuimage.GPUImage;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ArenaFilters extends AppCompatActivity implements View.OnClickListener,NativeAdListener {

    View meContainer;
    View crushContainer;
    AppCompatTextView meText,crushText;
    LinearLayout optionsLayout;
    RecyclerView meRecycler;
    RecyclerView crushRecycler;
    List<a_2> meFilters;
    List<a_2> crushFilters;
    List<com.zomato.photofilters.imageprocessors.a_2> filterProcessors;
    /**
     * Loaded with storage flag false in both modes. It is the image in whichever view shows the
     * crush photo, and applyFilter replaces it with the rendered result.
     */
    Bitmap crushBitmap = null;
    /**
     * Assigned only when FeatureFlags.enabled is set; otherwise it stays null and the me grid is
     * never built.
     */
    Bitmap meBitmap;
    /**
     * Three columns and a spacing of 10, shared by both grids and their GridSpacingDecoration.
     */
    int spanCount = 3, spacing = 10;
    GridLayoutManager crushLayoutManager;
    GridLayoutManager meLayoutManager;
    InterstitialAd interstitialAd;
    /**
     * Decides which grid scrolldown moves. It starts true, is false with one photo, and otherwise
     * changes only through the me/crush tabs in onClick.
     */
    Boolean meSelected = true;
    private NativeBannerAd nativeBannerAd;
    /**
     * Created only in single-photo mode, while meGpuView and crushGpuView are created only in
     * two-photo mode. The crush click handler and applyFilter choose between them by
     * FeatureFlags.enabled.
     */
    GPUImage justBabyGpuView;
    private View nativeAdView;
    private RelativeLayout nativeAdContainer;
    GPUImage meGpuView;
    GPUImage crushGpuView;


    /**
     * Builds the banner from a loaded ad. It drops any earlier registration, inflates
     * native_bannerad into the container and puts the AdChoices view at index 0. It then fills in
     * the title, social context, sponsored label and call-to-action text, and registers the view
     * with only the call-to-action button as clickable.
     */
    private void inflateNativeAd(NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();
        nativeAdContainer = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);

        // Add the Ad view into the ad container.
        nativeAdView =
                (LinearLayout) inflater.inflate(R.layout.native_bannerad, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdChoicesView adOptionsView = new AdChoicesView(this, nativeBannerAd, true);
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the row when the ad has no call
        // to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    /**
     * Starts both ad requests without waiting for them. The banner is drawn only from the
     * listener's onAdLoaded, and the interstitial is only loaded here and checked later in
     * onBackPressed.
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
                // Ignores callbacks for any ad object other than the current nativeBannerAd.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                inflateNativeAd(nativeBannerAd);
            }
        });
        nativeBannerAd.loadAd();

        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.intert1));
        interstitialAd.loadAd();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flags are set before setContentView so the first layout pass already uses
        // the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_filters_actvity);

        loadAds();
        meContainer = findViewById(R.id.lv);
        crushContainer = findViewById(R.id.rv);
        meText = findViewById(R.id.metext);
        crushText = findViewById(R.id.crushtext);
        optionsLayout = findViewById(R.id.optionlv);
        meRecycler = findViewById(R.id.myrv);
        crushRecycler = findViewById(R.id.crushrv);

        meText.setOnClickListener(this);
        crushText.setOnClickListener(this);

        crushBitmap = BitmapStorage.loadBitmap(this, false);

        GPUImage filterGPUView;
         // Two-photo mode shows the me container and binds separate GPUImage views to the me and
         // crush surfaces. Single-photo mode hides the tabs, forces meSelected to false and shows
         // only the crush grid over the justbaby surface.
         if (FeatureFlags.enabled) {
            meContainer.setVisibility(View.VISIBLE);
             meGpuView = new GPUImage(this);
             crushGpuView = new GPUImage(this);

             meGpuView.setGLSurfaceView(findViewById(R.id.me));
            crushGpuView.setGLSurfaceView(findViewById(R.id.crush));
            meBitmap = BitmapStorage.loadBitmap(this, true);
             meGpuView.setImage(meBitmap);
            filterGPUView= crushGpuView;

        } else {
             optionsLayout.setVisibility(View.GONE);
             meSelected = false;
            crushContainer.setVisibility(View.VISIBLE);
             meRecycler.setVisibility(View.GONE);
             crushRecycler.setVisibility(View.VISIBLE);
            justBabyGpuView= new GPUImage(this);
            justBabyGpuView.setGLSurfaceView(findViewById(R.id.justbaby));
            filterGPUView= justBabyGpuView;


        }

         // filterGPUView is crushGpuView or justBabyGpuView, so the crush bitmap goes to whichever
         // surface this mode shows.
         filterGPUView.setImage(crushBitmap);

        AppCompatButton goToSave = findViewById(R.id.apply);
        goToSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
applyFilter();
            }
        });

        // Both grids are built from this one processor list, so they hold the same filters in the
        // same order and a position means the same filter in each.
        filterProcessors = com.zomato.photofilters.a_2.a(this);


        meFilters = new ArrayList<>();
        // The crush list is built by the no-argument b_2.a() call, one b_2.a(item) per processor,
        // then b_2.a(this). The me list below repeats that order with meBitmap.
        b_2.a();

        for (com.zomato.photofilters.imageprocessors.a_2 item : filterProcessors) {
            a_2 filterItem = new a_2();
            filterItem.b = crushBitmap;
            filterItem.c = item;
            filterItem.a = item.a();
            b_2.a(filterItem);
        }
        crushFilters = b_2.a(this);
        crushLayoutManager = new GridLayoutManager(this, spanCount);
        crushRecycler.setLayoutManager(crushLayoutManager);
        crushRecycler.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, true));
        FilterAdapter crushAdapter = new FilterAdapter(crushFilters, ArenaFilters.this);
        crushRecycler.setAdapter(crushAdapter);




        // Only two-photo mode builds the me list, layout manager and adapter. In single-photo mode
        // meLayoutManager stays null, and scrolldown skips the me branch because meSelected is
        // false.
        if (FeatureFlags.enabled) {
            b_2.a();
            for (com.zomato.photofilters.imageprocessors.a_2 item : filterProcessors) {
                a_2 filterItem = new a_2();
                filterItem.b = meBitmap;
                filterItem.c = item;
                filterItem.a = item.a();
                b_2.a(filterItem);
            }
            meFilters = b_2.a(this);
            meLayoutManager = new GridLayoutManager(this, spanCount);
            meRecycler.setLayoutManager(meLayoutManager);
            meRecycler.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, true));
            FilterAdapter meAdapter = new FilterAdapter(meFilters, ArenaFilters.this);
            meRecycler.setAdapter(meAdapter);


        }
        // This listener is attached in both modes, but meRecycler is GONE in single-photo mode, so
        // it only receives taps when the me grid is shown.
        meRecycler.addOnItemTouchListener(new RecyclerTouchListener(this, meRecycler, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // meBitmap itself is not changed by a tap, so each tap filters the last applied
                // image rather than the previous preview. Filters therefore do not stack until
                // apply is pressed. The item's processor receives the result of
                // Bitmap.createBitmap on this mutable copy.
                meBitmap = meBitmap.copy(Bitmap.Config.ARGB_8888, true);
                meGpuView.setImage(meFilters.get(position).c.a(Bitmap.createBitmap(meBitmap)));

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        crushRecycler.addOnItemTouchListener(new RecyclerTouchListener(this, crushRecycler, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Works the same way as the me handler, but on crushBitmap. It picks the target
                // view by the same flag test onCreate used for filterGPUView.
                crushBitmap = crushBitmap.copy(Bitmap.Config.ARGB_8888, true);
                GPUImage filterView;
                if (FeatureFlags.enabled) {
                    filterView= crushGpuView;
                } else {
                    filterView= justBabyGpuView;
                }

                filterView.setImage(crushFilters.get(position).c.a(Bitmap.createBitmap(crushBitmap)));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));


    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with CalligraphyContextWrapper so the Calligraphy library can
        // apply its fonts to views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View view) {

        // Handles only the two tabs; the apply button has its own listener. Each case sets
        // meSelected, swaps the primary and white colours so the chosen tab is highlighted, and
        // shows only that tab's grid.
        switch (view.getId()) {
            case R.id.metext:
                meSelected = true;
                meText.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                meText.setTextColor(getResources().getColor(R.color.white));
                crushText.setBackgroundColor(getResources().getColor(R.color.white));
                crushText.setTextColor(getResources().getColor(R.color.colorPrimary));
                meRecycler.setVisibility(View.VISIBLE);
                crushRecycler.setVisibility(View.GONE);
                break;
            case R.id.crushtext:
                meSelected = false;
                crushText.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                crushText.setTextColor(getResources().getColor(R.color.white));
                meText.setBackgroundColor(getResources().getColor(R.color.white));
                meText.setTextColor(getResources().getColor(R.color.colorPrimary));
                meRecycler.setVisibility(View.GONE);
                crushRecycler.setVisibility(View.VISIBLE);

                break;
            default:
                break;

        }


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
     * Returns unless the ad is the current banner and a banner view already exists. Otherwise it
     * re-registers and re-inflates the banner and sets a touch listener that returns false, so
     * touches still reach the ad.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            return;
        }
        if (nativeAdView == null) {
            return;
        }
        nativeBannerAd.unregisterView();

        inflateNativeAd(nativeBannerAd);

        nativeBannerAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    view.getId();
                }
                return false;
            }
        });

    }

    /**
     * Reads the rendered image back from each visible GPUImage view and saves it. Two-photo mode
     * saves both images, me with storage flag true and crush with false, while single-photo mode
     * saves only crush. Reassigning the fields means later taps start from the saved result, so
     * filters stack across applies.
     */
    public void applyFilter() {
        if (FeatureFlags.enabled) {
            crushBitmap = crushGpuView.getBitmapWithFilterApplied();
            meBitmap = meGpuView.getBitmapWithFilterApplied();
            BitmapStorage.saveBitmap(this, meBitmap, true);
        } else {
            crushBitmap = justBabyGpuView.getBitmapWithFilterApplied();
        }

        // Uses flag false in both modes, the same flag onCreate passed to loadBitmap for the crush
        // photo.
        BitmapStorage.saveBitmap(this, crushBitmap, false);


        Toast.makeText(this, "Your setting successfully applied", Toast.LENGTH_LONG).show();

    }


    @Override
    public void onBackPressed() {
        // When isAdLoaded() is true, show() is called and the activity stays open. It only
        // finishes from the listener, on onError or onInterstitialDismissed(). Otherwise back
        // behaves normally.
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
Log.e("hmm","g ho gya");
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
    public void onDestroy() {
        // The null checks guard the fields that loadAds assigns. Each ad is unregistered and
        // destroyed before the superclass teardown.
        if (nativeBannerAd != null) {
            nativeBannerAd.unregisterView();
            nativeBannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    public void scrolldown(View view) {

        if (meSelected) {

            // This branch relies on the me grid built in two-photo mode, where the me tab can set
            // meSelected to true.
            int totalItemCount = meRecycler.getAdapter().getItemCount();
            if(totalItemCount<=0)return;

            int lastVisibleItem = meLayoutManager.findLastVisibleItemPosition();

            // For example, with 12 items and position 8 as the last visible, it scrolls to
            // position 9. With position 11 last visible, 11 + 1 >= 12, so it returns. The check
            // also catches the -1 that findLastVisibleItemPosition gives when no item is visible
            // only if the count is 0, which the earlier return already handles.
            if (lastVisibleItem + 1 >= totalItemCount) {
                return;
            }
            // Scroll one item past the position returned by findLastVisibleItemPosition().
            meLayoutManager.smoothScrollToPosition(meRecycler, null, lastVisibleItem + 1);

        } else {

            // Same steps for the crush grid, which is used in single-photo mode and whenever the
            // crush tab is chosen.
            int totalItemCount = crushRecycler.getAdapter().getItemCount();
            if(totalItemCount<=0)return;

            int lastVisibleItem = crushLayoutManager.findLastVisibleItemPosition();

            if (lastVisibleItem + 1 >= totalItemCount) {
                return;
            }
            crushLayoutManager.smoothScrollToPosition(crushRecycler, null, lastVisibleItem + 1);


        }

    }


}

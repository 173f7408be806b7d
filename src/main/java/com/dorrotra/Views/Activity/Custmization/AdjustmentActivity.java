/*
 * Hosts a photo adjustment screen: the user picks an adjustment from a horizontal list, drags a
 * seek bar, sees the result live on a GPU-rendered image, and then saves the results through
 * BitmapStorage. When FeatureFlags.enabled is set there are two panels. The list and bar named my
 * drive crushGlView, which shows the bitmap loaded with true, and the ones named crush drive
 * myGlView, which shows the bitmap loaded with false. Otherwise the crush bar and list act on
 * babyGlView. Intent extras for sharpness or vignette hide the lists and make each bar drive a
 * single sharpen or vignette filter. Each bar move replaces the view's filter, and pressing Done
 * and then tapping a list item bakes the filtered bitmap into the image, so adjustments stack.
 */
package com.dorrotra.Views.Activity.Custmization;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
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
import com.dorrotra.Utils.BitmapStorage;
import com.dorrotra.Utils.FeatureFlags;
import com.dorrotra.Utils.RecyclerTouchListener;
import com.dorrotra.adapters.AdjustmentAdapter;
import com.dorrotra.model.ItemInfo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.xw.repo.BubbleConfigBuilder;
import com.xw.repo.BubbleSeekBar;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Acts as the click listener for the four Done and Cancel buttons and declares the native ad
 * callbacks, although loadAds gives the banner its own anonymous listener.
 */
public class AdjustmentActivity extends AppCompatActivity
        implements View.OnClickListener, NativeAdListener {
    /**
     * Created in loadAds and released in onDestroy; the onAdLoaded callbacks compare the incoming
     * ad to this field and ignore any other ad object.
     */
    private NativeBannerAd nativeBannerAd;
    /**
     * lvContainer and momContainer are shown for the two-panel layout and rvContainer for the
     * single-view one; myProgressView and crushProgressView are shown in place of each panel's
     * list while its bar is in use.
     */
    View rvContainer,lvContainer,babyContainer, progressView,myProgressView,crushProgressView;
    /**
     * originalBitmap is loaded with the true flag only in two-panel mode and shown by crushGlView;
     * baseBitmap is loaded with false and shown by myGlView or babyGlView.
     */
    Bitmap originalBitmap, baseBitmap;
    GPUImageFilterGroup filterGroup;
    /**
     * Seven entries whose positions 0 to 6 must match the switch cases in
     * configureSeekBarsForMode, applyCrushFilter and applyMyFilter.
     */
    List<ItemInfo> adjustmentItems;
    /**
     * One adapter instance, shared by both lists.
     */
    AdjustmentAdapter adjustmentAdapter;
    Handler handler;
    /**
     * babyGlView is created only when FeatureFlags.enabled is false, and myGlView and crushGlView
     * only when it is true; the code picks between them with the same flag test.
     */
    GPUImage babyGlView, myGlView,crushGlView;
    View momContainer;
    RecyclerView myRecyclerView, crushRecyclerView;
    /**
     * mySeekBar feeds crushGlView, and crushSeekBar feeds myGlView or babyGlView.
     */
    BubbleSeekBar mySeekBar,crushSeekBar;
    /**
     * Read from the sharpness and photovignette intent extras; sharpness takes precedence when
     * both are set.
     */
    boolean sharpnessEnabled = false,vignetteEnabled=false;
    /**
     * One flag for both panels. Done sets it and Cancel clears it, and the next list tap in either
     * panel then bakes that panel's view.
     */
    Boolean settingApplied = false;


    FloatingActionButton myCancelFab, myDoneFab, crushCancelFab, crushDoneFab;
    /**
     * Loaded in loadAds so that onBackPressed can show it if it is ready.
     */
    InterstitialAd interstitialAd;
    private RelativeLayout nativeBannerContainer;
    float currentIntensity = 0f;
    /**
     * selectedIndex is the position tapped in either list; myListIndex and crushListIndex keep the
     * one tapped in each list, for the bar of that panel. currentIntensity is the last value from
     * whichever bar moved most recently; both bars write to it.
     */
    int selectedIndex, activeMode = 0, myListIndex, crushListIndex;




    /**
     * Passes min, max and progress to a bar's config builder through a, b and c, then calls a(32)
     * and a(). activeMode picks the bar: 1 means only mySeekBar and 2 means only crushSeekBar. Any
     * other value means both bars; that covers 0 before any list tap, and every call in sharpness
     * or vignette mode.
     */
    private void applySeekBarConfig(float max, int min, int progress) {
        BubbleConfigBuilder builder;
        if (activeMode == 1) {
            builder = mySeekBar.getConfigBuilder()
                    .a((float) min)
                    .b(max)
                    .c(progress);
        } else if (activeMode != 2) {
            // Default: both bars
            BubbleConfigBuilder myBuilder = mySeekBar.getConfigBuilder()
                    .a((float) min)
                    .b(max)
                    .c(progress);
            // The my bar is finished here because builder is left pointing at the crush bar for
            // the shared call at the end.
            myBuilder.a(32).a();

            BubbleConfigBuilder crushBuilder = crushSeekBar.getConfigBuilder()
                    .a((float) min)
                    .b(max)
                    .c(progress);
            builder = crushBuilder;
        } else {
            builder = crushSeekBar.getConfigBuilder()
                    .a((float) min)
                    .b(max)
                    .c(progress);
        }
        builder.a(32).a();
    }
    /**
     * Chooses max, min and starting progress for the bars. Sharpness gives max 1.5 and min -4, and
     * vignette gives max 0.8 and min -2, both starting at their min. Otherwise selectedIndex picks
     * the range: for example, Exposure (3) gives -10 to 10 starting at 0, and Blurring (6) gives 0
     * to 8 starting at 4. An index past 6 leaves the bars unchanged.
     */
    private void configureSeekBarsForMode() {
        float max;
        int min;

        if (sharpnessEnabled) {
            max = 1.5f;
            min = -4;
        } else if (vignetteEnabled) {
            max = 0.8f;
            min = -2;
        } else {
            switch (selectedIndex) {
                case 0: // Brightness
                    applySeekBarConfig(1.0f, -1, 0); return;
                // Shadows configures the bars, then falls into the next cases and configures them
                // again with the same values, 0 to 4 starting at 2.
                case 4: // Shadows, then falls through
                    applySeekBarConfig(4.0f, 0, 2);
                case 1: // Contrast
                case 2: // Saturation
                case 5: // Highlights
                    applySeekBarConfig(4.0f, 0, 2); return;
                case 3: // Exposure
                    applySeekBarConfig(10.0f, -10, 0); return;
                case 6: // Blurring
                    applySeekBarConfig(8.0f, 0, 4); return;
                default: return;
            }
        }
        // Reached only in sharpness or vignette mode, where progress starts at min, e.g. -4 for
        // sharpness.
        applySeekBarConfig(max, min, min);
    }
    /**
     * Fills the banner container from the native_bannerad layout and binds the ad's texts to it.
     */
    private void inflateNativeBanner(NativeBannerAd bannerAd) {
        // Detaches the ad from any views it was registered with earlier, because it is registered
        // again against the fresh layout below.
        bannerAd.unregisterView();

        nativeBannerContainer = (RelativeLayout) findViewById(R.id.native_banner_ad_container);
        // Inflated without attaching so the parent's layout params apply, then added to the
        // container explicitly.
        nativeBannerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.native_bannerad, nativeBannerContainer, false);
        nativeBannerContainer.addView(nativeBannerView);

        RelativeLayout adChoicesContainer = (RelativeLayout) nativeBannerView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, bannerAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        TextView nativeAdTitle = (TextView) nativeBannerView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) nativeBannerView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) nativeBannerView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = (AdIconView) nativeBannerView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) nativeBannerView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(bannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(bannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(bannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(bannerAd.getAdSocialContext());
        sponsoredLabel.setText(bannerAd.getSponsoredTranslation());

        // Make the clickable elements of an ad, so the user can click them.
        List<View> clickableViews = new ArrayList<>();
        // Only the call-to-action button is made clickable; the icon view is handed to the SDK
        // separately as the icon view.
        clickableViews.add(nativeAdCallToAction);
        bannerAd.registerViewForInteraction(nativeBannerView, nativeAdIconView, clickableViews);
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
 * Builds one filter from myListIndex and currentIntensity, replacing whatever filter crushGlView
 * had. Earlier adjustments are not stacked here. An index outside 0 to 6 leaves the view as it is.
 */
private void applyCrushFilter() {
    GPUImageFilter filter;
    switch (myListIndex) {
        case 0:
            filter = new GPUImageBrightnessFilter(currentIntensity);
            break;
        case 1:
            filter = new GPUImageContrastFilter(currentIntensity);
            break;
        case 2:
            filter = new GPUImageSaturationFilter(currentIntensity);
            break;
        case 3:
            filter = new GPUImageExposureFilter(currentIntensity);
            break;
        case 4:
            // GPUImageHighlightShadowFilter takes shadows then highlights. Shadows (4) therefore
            // varies the first value with highlights fixed at 1.0, and Highlights (5) varies the
            // second with shadows fixed at 0.0.
            filter = new GPUImageHighlightShadowFilter(currentIntensity, 1.0f);
            break;
        case 5:
            filter = new GPUImageHighlightShadowFilter(0.0f, currentIntensity);
            break;
        case 6:
            filter = new GPUImageGaussianBlurFilter(currentIntensity);
            break;
        default:
            return;
    }
    // A second move of the bar replaces the first rather than adding to it; stacking comes only
    // from baking on the next list tap.
    crushGlView.setFilter(filter);
}

    /**
     * Same mapping as applyCrushFilter, from crushListIndex, but aimed at myGlView or babyGlView
     * depending on FeatureFlags.enabled.
     */
    private void applyMyFilter() {
        GPUImageFilter filter;
        switch (crushListIndex) {
            case 0:
                filter = new GPUImageBrightnessFilter(currentIntensity);
                break;
            case 1:
                filter = new GPUImageContrastFilter(currentIntensity);
                break;
            case 2:
                filter = new GPUImageSaturationFilter(currentIntensity);
                break;
            case 3:
                filter = new GPUImageExposureFilter(currentIntensity);
                break;
            case 4:
                filter = new GPUImageHighlightShadowFilter(currentIntensity, 1.0f);
                break;
            case 5:
                // Highlights sets the filter directly and returns, with the same result the shared
                // path below would give.
                GPUImage gpuImage = FeatureFlags.enabled ? myGlView : babyGlView;
                gpuImage.setFilter(new GPUImageHighlightShadowFilter(0.0f, currentIntensity));
                return;
            case 6:
                filter = new GPUImageGaussianBlurFilter(currentIntensity);
                break;
            default:
                return;
        }

        // FeatureFlags.enabled picks myGlView in two-panel mode and babyGlView otherwise.
        GPUImage target = FeatureFlags.enabled ? myGlView : babyGlView;
        target.setFilter(filter);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to views inflated
        // by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Builds the list in the fixed order Brightness, Contrast, Saturation, Exposure, Shadows,
     * Highlights, Blurring; each call replaces any earlier list with a new one.
     */
    private void populateAdjustmentItems() {
        adjustmentItems = new ArrayList<>();

        ItemInfo brightnessItem = new ItemInfo();
        brightnessItem.setName("Brightness");
        brightnessItem.setIcon(R.drawable.brightness);
        adjustmentItems.add(brightnessItem);

        ItemInfo contrastItem = new ItemInfo();
        contrastItem.setName("Contrast");
        contrastItem.setIcon(R.drawable.contrast);
        adjustmentItems.add(contrastItem);

        ItemInfo saturationItem = new ItemInfo();
        saturationItem.setName("Saturation");
        saturationItem.setIcon(R.drawable.saturation);
        adjustmentItems.add(saturationItem);

        ItemInfo exposureItem = new ItemInfo();
        exposureItem.setName("Exposure");
        exposureItem.setIcon(R.drawable.exposure);
        adjustmentItems.add(exposureItem);

        ItemInfo shadowsItem = new ItemInfo();
        shadowsItem.setName("Shadows");
        shadowsItem.setIcon(R.drawable.edit);
        adjustmentItems.add(shadowsItem);

        ItemInfo highlightsItem = new ItemInfo();
        highlightsItem.setName("Highlights");
        highlightsItem.setIcon(R.drawable.highlighter);
        adjustmentItems.add(highlightsItem);

        ItemInfo blurringItem = new ItemInfo();
        blurringItem.setName("Blurring");
        blurringItem.setIcon(R.drawable.blur);
        adjustmentItems.add(blurringItem);
    }

    private void setupRecyclerViews() {
        adjustmentAdapter = new AdjustmentAdapter(this, adjustmentItems, false, null);
        // The my list is filled only in two-panel mode, while the crush list always is; both share
        // one adapter.
        if (FeatureFlags.enabled) {
            momContainer.setVisibility(View.VISIBLE);
            myRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            myRecyclerView.setAdapter(adjustmentAdapter);
        }
        crushRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        crushRecyclerView.setAdapter(adjustmentAdapter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.adjust_activity);
        momContainer=findViewById(R.id.momlv);
        // Ads start loading as soon as the layout is set.
        loadAds();


        lvContainer=findViewById(R.id.lv);
        rvContainer=findViewById(R.id.rv);
        babyContainer=findViewById(R.id.babylv);
        progressView=findViewById(R.id.pg);


        mySeekBar=findViewById(R.id.myseek);
        crushSeekBar=findViewById(R.id.crushseek);
        myDoneFab =(FloatingActionButton)findViewById(R.id.mydone);
        myDoneFab.setOnClickListener(this);
        crushDoneFab=(FloatingActionButton)findViewById(R.id.crushdone);
        crushDoneFab.setOnClickListener(this);
        crushCancelFab=(FloatingActionButton)findViewById(R.id.crushcancel);
        crushCancelFab.setOnClickListener(this);
        myCancelFab=(FloatingActionButton)findViewById(R.id.mycancel);
        myCancelFab.setOnClickListener(this);
        AppCompatButton apply = (AppCompatButton) findViewById(R.id.apply);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                applySettings();


            }
        });
        // baseBitmap is loaded with the false flag in both modes; applySettings writes results
        // back under the same flags.
        baseBitmap = BitmapStorage.loadBitmap(this, false);

        if (FeatureFlags.enabled) {
            lvContainer.setVisibility(View.VISIBLE);
            momContainer.setVisibility(View.VISIBLE);

            crushGlView= new GPUImage(this);
            myGlView=new GPUImage(this);

            // Each GPUImage renders into its own GLSurfaceView from the layout.
            myGlView.setGLSurfaceView(findViewById(R.id.me));
            crushGlView.setGLSurfaceView(findViewById(R.id.crush));
            originalBitmap = BitmapStorage.loadBitmap(this, true);
            crushGlView.setImage(this.originalBitmap);
            myGlView.setImage(baseBitmap);
        } else {
            rvContainer.setVisibility(View.VISIBLE);
            babyGlView = new GPUImage(this);

            babyGlView.setGLSurfaceView(findViewById(R.id.justbaby));
            babyGlView.setImage(baseBitmap);
        }
        filterGroup = new GPUImageFilterGroup();

        myProgressView=findViewById(R.id.myprogressrv);
        crushProgressView=findViewById(R.id.crushprogressrv);




        // Extras missing from the intent default to false, which gives the seven-item list mode.
        sharpnessEnabled = getIntent().getBooleanExtra("sharpness", false);
            vignetteEnabled = getIntent().getBooleanExtra("photovignette", false);

        myRecyclerView=findViewById(R.id.myrv);
        crushRecyclerView=findViewById(R.id.crushrv);




            // In sharpness or vignette mode the lists are never filled, and both bars are shown at
            // once, each driving one view.
            if (sharpnessEnabled || vignetteEnabled) {
                configureSeekBarsForMode();
                myProgressView.setVisibility(View.VISIBLE);
                crushProgressView.setVisibility(View.VISIBLE);
                myRecyclerView.setVisibility(View.GONE);
                crushRecyclerView.setVisibility(View.GONE);

            } else {
                // selectedIndex is still 0 here, so both bars start with the Brightness range -1
                // to 1 at 0 until a list item is tapped.
                configureSeekBarsForMode();
                populateAdjustmentItems();
                setupRecyclerViews();
            }

            handler = new Handler();


            // A tap records the position for this panel and sets activeMode 1, so only mySeekBar
            // is reconfigured; it then swaps the list for the bar.
            myRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, myRecyclerView, new RecyclerTouchListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    selectedIndex = position;
                    myListIndex = position;
                    activeMode = 1;

                    // Runs only when the last panel button pressed was Done rather than Cancel.
                    // The shown result becomes the image, so its filter is cleared.
                    if (settingApplied) {
                        crushGlView.setImage(crushGlView.getBitmapWithFilterApplied());
                        crushGlView.setFilter(new GPUImageFilter());
                    }

                    configureSeekBarsForMode();
                    myProgressView.setVisibility(View.VISIBLE);
                    myRecyclerView.setVisibility(View.GONE);
                }

                @Override
                public void onItemLongClick(View view, int position) {
                }
            }));

            // Mirrors the my list: it sets crushListIndex and activeMode 2, and bakes myGlView or
            // babyGlView.
            crushRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, crushRecyclerView, new RecyclerTouchListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    selectedIndex = position;
                    crushListIndex = position;
                    activeMode = 2;

                    if (settingApplied) {
                        GPUImage target = FeatureFlags.enabled ? myGlView : babyGlView;
                        // Source and target are the same view, so the bake reads and writes one
                        // image.
                        GPUImage source = FeatureFlags.enabled ? myGlView : babyGlView;
                        target.setImage(source.getBitmapWithFilterApplied());
                        target.setFilter(new GPUImageFilter());
                    }

                    configureSeekBarsForMode();
                    crushProgressView.setVisibility(View.VISIBLE);
                    crushRecyclerView.setVisibility(View.GONE);
                }

                @Override
                public void onItemLongClick(View view, int position) {
                }
            }));

            // Each bar move stores the float value in currentIntensity and rebuilds the filter for
            // crushGlView.
            mySeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                @Override
                public void a(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                    // applyCrushFilter reads this field, so it must be set before that call.
                    currentIntensity = progressFloat;
                    GPUImageFilter filter;
                    GPUImage target;

                    if (sharpnessEnabled) {
                        target = crushGlView;
                        filter = new GPUImageSharpenFilter(progressFloat);
                    } else if (!vignetteEnabled) {
                        applyCrushFilter();
                        return;
                    } else {
                        target = crushGlView;
                        // A black vignette centred on the image; its start moves with the bar and
                        // its end stays at 0.75.
                        filter = new GPUImageVignetteFilter(new PointF(0.5f, 0.5f),
                                new float[]{0.0f, 0.0f, 0.0f}, progressFloat, 0.75f);
                    }

                    target.setFilter(filter);
                }

                // The b and c callbacks do nothing; only a drives the preview.
                @Override
                public void b(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                }

                @Override
                public void c(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                }
            });

            // Works like the my bar, but targets myGlView or babyGlView and falls back to
            // applyMyFilter.
            crushSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                @Override
                public void a(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                    currentIntensity = progressFloat;

                    GPUImageFilter filter;
                    GPUImage target;

                    if (sharpnessEnabled) {
                        target = FeatureFlags.enabled ? myGlView : babyGlView;
                        filter = new GPUImageSharpenFilter(progressFloat);
                    } else if (vignetteEnabled) {
                        target = FeatureFlags.enabled ? myGlView : babyGlView;
                        filter = new GPUImageVignetteFilter(new PointF(0.5f, 0.5f),
                                new float[]{0.0f, 0.0f, 0.0f}, progressFloat, 0.75f);
                    } else {
                        applyMyFilter();
                        return;
                    }

                    target.setFilter(filter);
                }

                @Override
                public void b(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                }

                @Override
                public void c(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                }
            });

        }


    /**
     * Cancel replaces the panel's view filter with one whose shaders copy each texel unchanged,
     * dropping the live adjustment, and it clears settingApplied. Done keeps the filter and sets
     * the flag so the next list tap bakes it. Either way the bar is hidden and the list is shown
     * again.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mycancel:
                settingApplied = false;
                crushGlView.setFilter(new GPUImageFilter("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}"));
                myProgressView.setVisibility(View.GONE);
                myRecyclerView.setVisibility(View.VISIBLE);
                break;

            case R.id.mydone:
                settingApplied = true;
                myProgressView.setVisibility(View.GONE);
                myRecyclerView.setVisibility(View.VISIBLE);
                break;

            case R.id.crushcancel:
                settingApplied = false;
                GPUImage target = FeatureFlags.enabled ? myGlView : babyGlView;
                target.setFilter(new GPUImageFilter("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}"));
                crushProgressView.setVisibility(View.GONE);
                crushRecyclerView.setVisibility(View.VISIBLE);
                break;

            case R.id.crushdone:
                settingApplied = true;
                crushProgressView.setVisibility(View.GONE);
                crushRecyclerView.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }



    /**
     * Renders each live view with its current filter and saves it through BitmapStorage with the
     * flag used when loading it: true for crushGlView, and false for myGlView or babyGlView. Bar
     * changes that have not been baked are included, since the filtered bitmap is read.
     */
    public void applySettings() {

        if (FeatureFlags.enabled) {
            BitmapStorage.saveBitmap(this, crushGlView.getBitmapWithFilterApplied(), true);

            BitmapStorage.saveBitmap(this,myGlView.getBitmapWithFilterApplied(), false);
        }else {
            BitmapStorage.saveBitmap(this, babyGlView.getBitmapWithFilterApplied(), false);

        }
        Toast.makeText(this, "Your setting successfully applied", Toast.LENGTH_LONG).show();

    }
    /**
     * Ignores ads other than nativeBannerAd and returns early when no banner view has been
     * inflated yet; otherwise it re-inflates the banner into the container.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        if (nativeBannerAd != null && nativeBannerAd == ad){
            if (nativeBannerView == null) {
                return;
            }            nativeBannerAd.unregisterView();

            inflateNativeBanner(nativeBannerAd);
            // The touch listener returns false, so touches still reach the ad's own handling.
            nativeBannerAd.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_DOWN) {
                        v.getId();

                    }
                    return false;
                }
            });
        }
    }


    /**
     * Shows the interstitial if it has finished loading, and closes the activity when the ad is
     * dismissed or reports an error; with no loaded ad, back behaves normally.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new InterstitialAdListener() {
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

                @Override
                public void onAdClicked(Ad ad) {

                }
            });
        } else {
            super.onBackPressed();
        }
    }
    /**
     * Placement IDs come from string resources. The banner's listener inflates it on load, and the
     * interstitial is loaded now so that a later back press can find it ready.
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
                // Callbacks for any other ad object, or arriving after the field is null, are
                // ignored.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }

                // Inflate Native Banner Ad into Container
                inflateNativeBanner(nativeBannerAd);
            }
        });

        nativeBannerAd.loadAd();
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.intert2));
        interstitialAd.loadAd();
    }

    /**
     * The inflated banner layout; null until inflateNativeBanner runs.
     */
    private View nativeBannerView;
    /**
     * Unregisters and destroys the banner and destroys the interstitial before the activity is
     * torn down, checking each for null.
     */
    @Override
    public void onDestroy() {
        if (nativeBannerAd != null) {
            nativeBannerAd.unregisterView();

            nativeBannerAd.destroy();
        }



        if (interstitialAd!=null){
            interstitialAd.destroy();

        }
        super.onDestroy();
    }


}

/*
 * Lets the user lay a decorative frame over one or two stored photos ("mom" and "baby"), drag each
 * photo with a finger, and save the framed result. When FeatureFlags.enabled is false, only the
 * baby side is shown and the tab strip is hidden. A frame tapped in a four-column grid becomes the
 * background of the frame view for the active tab. Apply renders each shown layout to a bitmap,
 * round-trips it through a PNG under the app's data directory via saveBitmapToTemp, and hands it
 * to BitmapStorage. A native banner is shown once loaded, and a preloaded interstitial is shown on
 * back when ready.
 */
package com.dorrotra.Views.Activity.Custmization;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dorrotra.R;
import com.dorrotra.Utils.BitmapStorage;
import com.dorrotra.Utils.FeatureFlags;
import com.dorrotra.Utils.GridSpacingDecoration;
import com.dorrotra.Utils.RecyclerTouchListener;
import com.dorrotra.adapters.EmojiAdapter;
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
 * Serves as the click listener for the two tabs and both photo layouts, and as the drag touch
 * listener for both photo images.
 */
public class FrameArt extends AppCompatActivity implements View.OnClickListener,View.OnTouchListener,NativeAdListener {
    RecyclerView frameList;
    List<Integer> frameIds;
    ImageView momImage;
    ImageView babyImage;
    View progressView;
    Bitmap momBitmap=null;
    Bitmap babyBitmap =null;
    Bitmap loadedBitmap=null;
    LinearLayout optionsLayout;
    AppCompatTextView momTab;
    AppCompatTextView babyTab;
    RelativeLayout momLayout;
    RelativeLayout babyLayout;
    /**
     * Picks which frame view receives a tapped frame. It is forced to false when the feature flag
     * is off.
     */
    Boolean isMomSelected =true;
    ImageView momFrameView;
    ImageView babyFrameView;
    Bitmap selectedBitmap;
    GridLayoutManager gridManager;
    /**
     * The offset from the finger's raw screen position to the view's position, captured on
     * ACTION_DOWN and reapplied on each move.
     */
    private float touchOffsetX;
    private float touchOffsetY;
    int spacing=10;
    int spanCount=4;
    private Uri tempFileUri;
    /**
     * Appended to the app's data directory, so temp files land in a "tmp" folder inside it.
     */
    private String tempDir = "/tmp/";
    /**
     * Points at the last file saveBitmapToTemp wrote; after captureFrames that is always
     * temp2.png.
     */
    File tempFile;
    /**
     * Writes srcBitmap as a PNG under dataDir + "/tmp/" and decodes it back. Any old file of the
     * same name is deleted first. A failed write or read is logged and returns null. tempFile is
     * left pointing at the last file written.
     */
    private Bitmap saveBitmapToTemp(Bitmap srcBitmap, String filename) {

        // Save a bitmap to a temp app folder and read it back from there
        String f_dir = this.getApplicationInfo().dataDir + tempDir;
        // mkdirs returns false when the folder already exists; the result is not checked, and the
        // file open below fails instead if the folder is missing.
        File mydir = new File(f_dir);
        mydir.mkdirs();
       tempFile = new File(mydir, filename);
        if (tempFile.exists()) {
            tempFile.delete();
        }
        // Try-with-resources closes the stream before the file is read back, so the decode sees
        // the whole PNG. A null source bitmap throws inside this block, and the method returns
        // null.
        try (FileOutputStream out = new FileOutputStream(tempFile)) {
            // PNG is lossless, so Android ignores the quality value 100 for this format.
            srcBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // A file URI lets the content resolver open the PNG just written.
        tempFileUri = Uri.fromFile(tempFile);

        try {
            // The result is a new bitmap decoded from disk, separate from the view's drawing
            // cache, and is also kept in loadedBitmap.
            loadedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), tempFileUri);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }


        return loadedBitmap;
    }
    /**
     * Unregisters the ad from any earlier view, then inflates and appends a fresh banner row, so
     * each call adds one child to adContainer.
     */
    private void showNativeAd(NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();
        adContainer = (RelativeLayout) findViewById(R.id.native_banner_ad_container);
        adView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.native_bannerad, adContainer, false);
        adContainer.addView(adView);
        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = (RelativeLayout) adView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeBannerAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = (AdIconView) adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE keeps the button's space in the row when there is no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Only the call-to-action button is clickable.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);

    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    /**
     * Builds 58 ids: a1 to a18 (18), then p2 to p41 (40). So grid position 18 is the drawable p2.
     * A name with no drawable adds 0.
     */
    private void loadFrameIds(){
        int i;
        frameIds=new ArrayList<>();
        for (i=1;i<=18;i++){
            frameIds.add(getDrawableId("a"+i));
        }
        for (i=2;i<=41;i++){
            frameIds.add(getDrawableId("p"+i));
        }
    }
    /**
     * Captures the mom layout only when the flag is on, and always captures the baby layout. The
     * mom file is written first, so tempFile ends at temp2.png. A null drawing cache makes the
     * helper return null, which applyFrame reports as a failure.
     */
    private void captureFrames(){
        if(FeatureFlags.enabled){
            momLayout.buildDrawingCache();
            Bitmap bitmap = momLayout.getDrawingCache();

            // Copy bitmap to temp folder
            String filename = "temp1.png";
            momBitmap=saveBitmapToTemp(bitmap, filename);

        }
        babyLayout.buildDrawingCache();
        Bitmap bitmap = babyLayout.getDrawingCache();

        // Copy bitmap to temp folder
        String filename = "temp2.png";
        babyBitmap=saveBitmapToTemp(bitmap, filename);

    }
    /**
     * The banner renders from its inline listener when loaded. The interstitial is loaded here
     * with no listener; onBackPressed checks isAdLoaded and attaches one only when showing it.
     */
    private void loadAds(){
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.nativebanner) );
        // Set a listener to get notified on changes or when the user interact with the ad.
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

                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }

                // Render ad here
                showNativeAd(nativeBannerAd);
            }
        });

        // initiate a request to load an ad.
        nativeBannerAd.loadAd();
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.intert4));
        interstitialAd.loadAd();
    }
    /**
     * Returns 0 when no drawable has that name.
     */
    public int getDrawableId(String drawableName){
        return getResources().getIdentifier(drawableName,"drawable",getPackageName());
    }
    /**
     * Shows the progress view, then starts a thread whose only step is posting the work to the UI
     * thread. Capture, saving and toasts therefore all run on the main thread, where views may be
     * read.
     */
    public void applyFrame(){
        progressView.setVisibility(View.VISIBLE);
        Runnable r=new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        captureFrames();
                        // Nothing is saved unless every shown photo was captured.
                        if (babyBitmap == null || FeatureFlags.enabled && momBitmap == null) {
                            Toast.makeText(FrameArt.this, "Your setting could not be applied", Toast.LENGTH_LONG).show();
                            progressView.setVisibility(View.GONE);
                            return;
                        }
                       // The mom bitmap is saved with the flag true. Its temp file is removed by
                       // name from tempFile's folder, because tempFile itself now points at
                       // temp2.png.
                       if(FeatureFlags.enabled){
                           BitmapStorage.saveBitmap(FrameArt.this,momBitmap,true);
                           // delete temp images
                           new File(tempFile.getParent(), "temp1.png").delete();
                       }

                        // The baby bitmap is saved with the flag false, matching the load in
                        // onCreate.
                        BitmapStorage.saveBitmap(FrameArt.this, babyBitmap,false);

                        // Removes temp2.png, the file tempFile points to after captureFrames.
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                        Toast.makeText(FrameArt.this,"Your setting successfully applied", Toast.LENGTH_LONG).show();
                        progressView.setVisibility(View.GONE);
                    }
                });
            }
        };
        Thread t=new Thread(r);
        t.start();


    }
    /**
     * Fullscreen is set before setContentView. The frame grid is built before the stored photos
     * are loaded, and the flag decides whether the mom side is set up or hidden.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_frame_art);
        loadAds();
        frameList=findViewById(R.id.rec);
        loadFrameIds();
        gridManager=new GridLayoutManager(this,spanCount);
        frameList.setLayoutManager(gridManager);
        frameList.addItemDecoration(new GridSpacingDecoration(spanCount,spacing,true));
        EmojiAdapter adapter=new EmojiAdapter(this,frameIds,true, 99);
        frameList.setAdapter(adapter);
        optionsLayout=findViewById(R.id.optionlv);
        progressView=findViewById(R.id.pg);
        momLayout=findViewById(R.id.momrv);
        babyLayout=findViewById(R.id.babyrv);
        momLayout.setOnClickListener(this);
        babyLayout.setOnClickListener(this);
        momTab=findViewById(R.id.metext);
        babyTab=findViewById(R.id.crushtext);
        momFrameView=findViewById(R.id.momframe);
        babyFrameView=findViewById(R.id.babyframe);
        momTab.setOnClickListener(this);
        babyTab.setOnClickListener(this);
        momImage=findViewById(R.id.momimg);
        babyImage=findViewById(R.id.babyimg);
        AppCompatButton applyButton=findViewById(R.id.apply);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyFrame();
            }
        });
        // babyBitmap stays null when BitmapStorage has nothing stored for the false key.
        if(BitmapStorage.loadBitmap(this,false)!=null){
            babyBitmap=BitmapStorage.loadBitmap(this,false);
        }
       if(FeatureFlags.enabled){
           if(BitmapStorage.loadBitmap(this,true)!=null){
               momBitmap=BitmapStorage.loadBitmap(this,true);
               // waitForLayout makes the Glide target wait for a layout pass before it reads the
               // view's size.
               Glide.with(this).load(momBitmap).into(momImage).waitForLayout();
           }
       }
       else{
           // With the flag off, the tab strip is hidden and frame taps always go to the baby frame
           // view.
           optionsLayout.setVisibility(View.GONE);
           isMomSelected =false;
       }
        Glide.with(this).load(babyBitmap).into(babyImage).waitForLayout();
        // Both photos share this activity's onTouch, so each can be dragged independently.
        momImage.setOnTouchListener(this);
        babyImage.setOnTouchListener(this);
        frameList.addOnItemTouchListener(new RecyclerTouchListener(this, frameList, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Decodes the tapped frame's drawable. For example, position 0 is a1 and position
                // 18 is p2. The frame is then set as the background of the active tab's frame
                // view.
                selectedBitmap=BitmapFactory.decodeResource(getResources(),frameIds.get(position));
                BitmapDrawable draw = new BitmapDrawable(getResources(), selectedBitmap);
                if(isMomSelected){
                    momFrameView.setBackground(draw);
                }
                else {
                    babyFrameView.setBackground(draw);
                }


            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }
    /**
     * Created and loaded in loadAds, so it is non-null by the time back can be pressed.
     */
    private InterstitialAd interstitialAd;
    private NativeBannerAd nativeBannerAd;
    private RelativeLayout adContainer;
    private View adView;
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
     * Acts only for the current ad and only after a banner view exists. It then re-renders and
     * attaches a touch listener that always returns false, so touches are never consumed by it.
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
        showNativeAd(nativeBannerAd);
        nativeBannerAd.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN ){
                    switch (v.getId()) {
                        case R.id.ad_choices_container:
                            break;

                        default:
                            break;
                    }
                }
                return false;
            }
        });
    }
    @Override
    public void onBackPressed() {
        // When isAdLoaded() is true, show() is called and a listener is attached. That listener
        // finishes the activity from onInterstitialDismissed() or onError(), instead of
        // super.onBackPressed(). Otherwise back behaves normally.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            // Attached after show(), because loadAds gave the interstitial no listener.
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("hmm", "Interstitial ad failed to load: " + adError.getErrorMessage());
                    // Interstitial ad failed to load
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
        } else  {
        // Reached when no interstitial has finished loading, so back is never blocked.
        super.onBackPressed();
        }
    }
    /**
     * Only the two tab ids have cases, so clicks on momLayout and babyLayout fall through and do
     * nothing here. Each tab sets isMomSelected, swaps the two tabs' colours and shows only its
     * own layout.
     */
    @Override
    public void onClick(View v) {
       switch (v.getId()){

           case R.id.metext:
               isMomSelected=true;
               momTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
               momTab.setTextColor(getResources().getColor(R.color.white));
               babyTab.setBackgroundColor(getResources().getColor(R.color.white));
               babyTab.setTextColor(getResources().getColor(R.color.colorPrimary));
               momLayout.setVisibility(View.VISIBLE);
               babyLayout.setVisibility(View.GONE);

               break;

           case R.id.crushtext:
               isMomSelected=false;
               babyTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
               babyTab.setTextColor(getResources().getColor(R.color.white));
               momTab.setBackgroundColor(getResources().getColor(R.color.white));
               momTab.setTextColor(getResources().getColor(R.color.colorPrimary));
               momLayout.setVisibility(View.GONE);
               babyLayout.setVisibility(View.VISIBLE);


               break;
       }
    }

    // Lets the user drag the touched image with the finger
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // For example, with the view at x=100 and the finger at raw x=250 on down, the offset is
        // -150; moving the finger to 300 places the view at x=150. Returning true on ACTION_DOWN
        // is what makes Android deliver the later move events to this listener.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = view.getX() - event.getRawX();
                touchOffsetY = view.getY() - event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // setDuration(0) applies the new position at once, so the view tracks the finger.
                view.animate().x(event.getRawX() + touchOffsetX)
                        .y(event.getRawY() + touchOffsetY)
                        .setDuration(0)
                        .start();
                break;
            // Up, cancel and any other action are left unconsumed.
            default:
                return false;
        }
        return true;
    }

    /**
     * Both ads are released before the activity is destroyed. The banner is unbound from its view
     * first.
     */
    @Override
    public void onDestroy() {
        if (nativeBannerAd != null) {
            nativeBannerAd.unregisterView();
            nativeBannerAd.destroy();
        }
        if(interstitialAd!=null){
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}

/*
 * Lets the user pick a crop shape for one or two stored photos and saves the result. initViews
 * loads the bitmaps through BitmapStorage and fills one or two horizontal lists (two when
 * FeatureFlags.enabled) with the same twelve shape entries. Each tap records which photo and which
 * position were chosen, turns that photo's current bitmap into croppedUri, and calls startCrop.
 * Positions 0 and 1 update the view at once, while the others launch UCrop and finish in
 * onActivityResult, which decodes the output back into myBitmap or crushBitmap. The apply button
 * hands those bitmaps back to BitmapStorage. A native banner and an interstitial ad load
 * alongside, and the interstitial is shown on back press.
 */
package com.dorrotra.Views.Activity.Custmization;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.RequestOptions;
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
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PhotoCropping extends AppCompatActivity implements NativeAdListener {
    ImageView myImageView;
   ImageView crushImageView;
    ImageView babyImageView;
    InterstitialAd interstitialAd;
    RecyclerView myRecyclerView;
    RecyclerView crushRecyclerView;
    List<ItemInfo> aspectRatioItems;
    /**
     * Position tapped in either list. startCrop maps it to a shape through the order of
     * aspectRatioItems, so 0 is Circle and 3 is 4:3.
     */
    int selectedRatioIndex;
    LinearLayout imageLayout;
    /**
     * Working copies of the two photos: crop results replace them and applyCrop saves them.
     * myBitmap is only loaded when FeatureFlags.enabled is true and otherwise stays null.
     */
    Bitmap myBitmap,crushBitmap;
    /**
     * Input for the next crop, rebuilt from the tapped photo on every tap. After a UCrop result it
     * holds UCrop's output instead.
     */
    Uri croppedUri;
    private NativeBannerAd nativeBannerAd;
    private RelativeLayout nativeAdContainer;
    private View nativeAdView;

    /**
     * Tells startCrop and onActivityResult which slot a crop belongs to: true for myBitmap and
     * myImageView, false for crushBitmap. It must be set before startCrop runs, and it is read
     * again when UCrop returns later.
     */
    Boolean isMyPhotoSelected = false;

    /**
     * Fills the banner layout from the loaded ad. unregisterView comes first so the ad is not
     * still tied to an earlier view when it is registered again. Each call inflates a new layout
     * and appends it to the container. Only the call-to-action button is passed as clickable, and
     * the icon view is handed to the SDK for the ad icon.
     */
    private void populateNativeAd(NativeBannerAd ad) {
        ad.unregisterView();
        nativeAdContainer = findViewById(R.id.native_banner_ad_container);
        nativeAdView = (LinearLayout) LayoutInflater.from(PhotoCropping.this).inflate(R.layout.native_bannerad, nativeAdContainer, false);

        nativeAdContainer.addView(nativeAdView);
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, ad, true);
        adChoicesContainer.addView(adChoicesView, 0);


        TextView adTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView adSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView adSponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        // The button stays in the layout as INVISIBLE rather than GONE, so the row keeps its size
        // when the ad has no call to action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        adTitle.setText(ad.getAdvertiserName());
        adSocialContext.setText(ad.getAdSocialContext());
        adSponsoredLabel.setText(ad.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        ad.registerViewForInteraction(
                nativeAdView,
                nativeAdIcon,
                clickableViews);

    }

    /**
     * Ads are requested first so they load while the rest of the screen is built. initAspectRatios
     * must fill aspectRatioItems before either adapter is created, since both adapters receive
     * that same list.
     */
    private void initViews() {
        initAds();
        myImageView=findViewById(R.id.myimg);
        crushImageView=findViewById(R.id.crushimg);
        imageLayout=findViewById(R.id.lv);
        babyImageView=findViewById(R.id.babyimg);

        myRecyclerView=findViewById(R.id.myrv);
        crushRecyclerView=findViewById(R.id.crushrv);
        aspectRatioItems=new ArrayList<>();

        initAspectRatios();
// With the flag on, both photos show side by side and each has its own list. With it off, only the
// second photo is loaded and shown in babyImageView, and myRecyclerView gets no layout manager or
// adapter here.
if (FeatureFlags.enabled) {
    imageLayout.setVisibility(View.VISIBLE);
    myBitmap = BitmapStorage.loadBitmap(this, true);
    myImageView.setImageBitmap(myBitmap);
     crushBitmap = BitmapStorage.loadBitmap(this, false);
    crushImageView.setImageBitmap(crushBitmap);
    LinearLayoutManager myLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
    myRecyclerView.setLayoutManager(myLayoutManager);
    AdjustmentAdapter myAdjustmentAdapter = new AdjustmentAdapter(this, aspectRatioItems, true, myBitmap);
    myRecyclerView.setAdapter(myAdjustmentAdapter);
}
else {
    babyImageView.setVisibility(View.VISIBLE);
    crushBitmap = BitmapStorage.loadBitmap(this, false);
    babyImageView.setImageBitmap(crushBitmap);
}
  // The second list is set up in both modes and always edits crushBitmap, which babyImageView
  // shows when the flag is off.
  LinearLayoutManager crushLayoutManager=new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
  crushRecyclerView.setLayoutManager(crushLayoutManager);



  AdjustmentAdapter crushAdjustmentAdapter=new AdjustmentAdapter(this,aspectRatioItems,true,crushBitmap);
  crushRecyclerView.setAdapter(crushAdjustmentAdapter);


  myRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this,myRecyclerView, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The current myBitmap is turned into a URI on each tap, so a second crop starts
                // from the result of the first rather than from the photo as first loaded.
                croppedUri = BitmapStorage.bitmapToUri(PhotoCropping.this,myBitmap);
                isMyPhotoSelected=true;
                // Both fields are set before startCrop because it reads them, and onActivityResult
                // reads isMyPhotoSelected again when UCrop returns.
                selectedRatioIndex=position;
                startCrop();
            }

            @Override
            public void onItemLongClick(View view, int position) {


            }
        }));


        crushRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this,crushRecyclerView, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                isMyPhotoSelected=false;
                croppedUri = BitmapStorage.bitmapToUri(PhotoCropping.this,crushBitmap);
                selectedRatioIndex=position;

                startCrop();


            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        AppCompatButton applyButton=findViewById(R.id.apply);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               applyCrop();
            }
        });


    }

    /**
     * Builds the twelve shape entries in the order startCrop's cases expect: Circle is 0, Square
     * 1, Dynamic 2, then 4:3 through 16:10 at 3 to 11. Inserting or moving an entry shifts every
     * later position, and startCrop must be changed to match. All entries share one icon.
     */
    private void initAspectRatios() {
        ItemInfo ar3= new ItemInfo();
        ar3.setName("Circle");
        ar3.setIcon(R.drawable.demo);
        aspectRatioItems.add(ar3);

        ItemInfo ar4 = new ItemInfo();
        ar4.setName("Square");
        ar4.setIcon(R.drawable.demo);
        aspectRatioItems.add(ar4);

        ItemInfo ar5 = new ItemInfo();
        ar5.setName("Dynamic");
        ar5.setIcon(R.drawable.demo);
        aspectRatioItems.add(ar5);

        ItemInfo ar6= new ItemInfo();
        ar6.setName("4:3");
        ar6.setIcon(R.drawable.demo);
        aspectRatioItems.add(ar6);

        ItemInfo ar7 = new ItemInfo();
        ar7.setName("5:3");
        ar7.setIcon(R.drawable.demo);
        aspectRatioItems.add(ar7);

        ItemInfo ar8 = new ItemInfo();
        ar8.setName("5:4");
        ar8.setIcon(R.drawable.demo);

        aspectRatioItems.add(ar8);
        ItemInfo ar9 = new ItemInfo();
        ar9.setName("6:4");
        ar9.setIcon(R.drawable.demo);
        aspectRatioItems.add(ar9);
        ItemInfo ar10 = new ItemInfo();
        ar10.setName("6:5");
        ar10.setIcon(R.drawable.demo);
        aspectRatioItems.add(ar10);
        ItemInfo ar11 = new ItemInfo();
        ar11.setName("7:5");
        ar11.setIcon(R.drawable.demo);
        aspectRatioItems.add(ar11);
        ItemInfo ar12 = new ItemInfo();
        ar12.setName("14:11");
        ar12.setIcon(R.drawable.demo);
        aspectRatioItems.add(ar12);
        ItemInfo ar13 = new ItemInfo();
        ar13.setName("16:9");
        ar13.setIcon(R.drawable.demo);
        aspectRatioItems.add(ar13);
        ItemInfo ar14 = new ItemInfo();
        ar14.setName("16:10");
        ar14.setIcon(R.drawable.demo);
        aspectRatioItems.add(ar14);
    }

    /**
     * Starts loading both ads. The banner is drawn through the listener below, while the
     * interstitial is only checked in onBackPressed.
     */
    private void initAds() {

        nativeBannerAd = new NativeBannerAd(PhotoCropping.this, getResources().getString(R.string.nativebanner));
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
                // Only show the ad this activity requested
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }

                populateNativeAd(nativeBannerAd);

            }
        });
        nativeBannerAd.loadAd();


        interstitialAd = new InterstitialAd(PhotoCropping.this, getResources().getString(R.string.intert3));
        interstitialAd.loadAd();


    }

    /**
     * Hands the working bitmaps to BitmapStorage, with true for the first slot and false for the
     * second, matching the flags used when loading them. The first is saved only with
     * FeatureFlags.enabled, since it is null otherwise, and the second is saved in both modes. The
     * toast appears whatever saveBitmap does, since no result is checked.
     */
    public void applyCrop() {
        if (FeatureFlags.enabled) {
            BitmapStorage.saveBitmap(this, myBitmap, true);
        }

            BitmapStorage.saveBitmap(this, crushBitmap, false);

        Toast.makeText(this, "Your setting successfully applied", Toast.LENGTH_LONG).show();
    }



    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its configured fonts to views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }



    /**
     * Dispatches on selectedRatioIndex and uses croppedUri as input. Cases 2 to 11 start UCrop
     * with this activity as receiver, so their result arrives in onActivityResult with
     * UCrop.REQUEST_CROP. Any index outside 0 to 11 does nothing.
     */
    public void startCrop()
    {
        switch (selectedRatioIndex) {

            // Positions 0 and 1 do not open UCrop and never reach onActivityResult. They load
            // croppedUri straight into the image view that matches the current flags. Case 0 adds
            // one extra option that case 1 lacks, and cuts the tapped photo's bitmap to the same
            // circle so that applyCrop saves it.
            case 0:
                if (isMyPhotoSelected) myBitmap = TransformationUtils.circleCrop(Glide.get(this).getBitmapPool(), myBitmap, myBitmap.getWidth(), myBitmap.getHeight());
                else crushBitmap = TransformationUtils.circleCrop(Glide.get(this).getBitmapPool(), crushBitmap, crushBitmap.getWidth(), crushBitmap.getHeight());

                if(FeatureFlags.enabled)
                {
                    if(isMyPhotoSelected) Glide.with(this).load(croppedUri).apply(RequestOptions.circleCropTransform()).into(myImageView);else Glide.with(this).load(croppedUri).apply(RequestOptions.circleCropTransform()).into(crushImageView);

                }
                else
                Glide.with(this).load(croppedUri).apply(RequestOptions.circleCropTransform()).into(babyImageView);



                break;
            // Loads croppedUri with no transformation, so the view shows the bitmap the URI came
            // from and myBitmap or crushBitmap is left as it was.
            case 1:

                if(FeatureFlags.enabled)
                {
                    if(isMyPhotoSelected) Glide.with(this).load(croppedUri).into(myImageView);else Glide.with(this).load(croppedUri).into(crushImageView);

                }
                else
                Glide.with(this).load(croppedUri).into(babyImageView);


                break;
            case 2:

                // Every case writes to the same file in the cache directory, so each crop
                // overwrites the output of the one before. This case sets no aspect ratio.
                UCrop ucrop2 = UCrop.of(croppedUri,
                        Uri.fromFile(new File(this.getCacheDir(), ".png")));


                ucrop2.start(PhotoCropping.this);
                break;
            case 3:
                // withAspectRatio takes width then height, so 4,3 gives a frame 4 units wide for
                // every 3 high, for example 800 by 600 pixels.
                UCrop ucrop4 = UCrop.of(croppedUri,
                        Uri.fromFile(new File(this.getCacheDir(), ".png")))
                        .withAspectRatio(4,3);


                ucrop4.start(PhotoCropping.this);
                break;
            case 4:
                UCrop ucrop3 = UCrop.of(croppedUri,
                        Uri.fromFile(new File(this.getCacheDir(), ".png")))
                        .withAspectRatio(5,3);


                ucrop3.start(PhotoCropping.this);
                break;
            case 5:
                UCrop ucrop5 = UCrop.of(croppedUri,
                        Uri.fromFile(new File(this.getCacheDir(), ".png")))
                        .withAspectRatio(5,4);


                ucrop5.start(PhotoCropping.this);

                break;
            case 6:
                UCrop ucrop6 = UCrop.of(croppedUri,
                        Uri.fromFile(new File(this.getCacheDir(), ".png")))
                        .withAspectRatio(6,4);


                ucrop6.start(PhotoCropping.this);

                break;
            case 7:
                UCrop ucrop7 = UCrop.of(croppedUri,
                        Uri.fromFile(new File(this.getCacheDir(), ".png")))
                        .withAspectRatio(6,5);

                ucrop7.start(PhotoCropping.this);
                break;
            case 8:
                UCrop ucrop8 = UCrop.of(croppedUri,
                        Uri.fromFile(new File(this.getCacheDir(), ".png")))
                        .withAspectRatio(7,5);

                ucrop8.start(PhotoCropping.this);
                break;
            case 9:
                UCrop ucrop9 = UCrop.of(croppedUri,
                        Uri.fromFile(new File(this.getCacheDir(), ".png")))
                        .withAspectRatio(14,11);

                ucrop9.start(PhotoCropping.this);
                break;
            case 10:
                UCrop ucrop10 = UCrop.of(croppedUri,
                        Uri.fromFile(new File(this.getCacheDir(), ".png")))
                        .withAspectRatio(16,9);

                ucrop10.start(PhotoCropping.this);
                break;
            case 11:
                UCrop ucrop11 = UCrop.of(croppedUri,
                        Uri.fromFile(new File(this.getCacheDir(), ".png")))
                        .withAspectRatio(16,10);
                ucrop11.start(PhotoCropping.this);
                break;
            default:
                break;



        }


    }



    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    /**
     * Redraws the banner only for this activity's own ad, and only once populateNativeAd has
     * already built nativeAdView. Otherwise it returns without change.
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


        populateNativeAd(nativeBannerAd);

        // The listener only reads the view id on ACTION_DOWN and returns false, so the touch is
        // not consumed and normal click handling goes on.
        nativeBannerAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    int id = view.getId();

                }
                return false;
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful UCrop result is handled. A cancelled crop matches neither branch and
        // leaves the bitmaps and views as they were.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {

            // croppedUri now points at the output file in the cache directory rather than at the
            // tapped photo.
            croppedUri = UCrop.getOutput(data);



            try {
                // The decoded bitmap replaces the slot chosen by isMyPhotoSelected, so applyCrop
                // later saves the cropped version. With the flag off it always goes to
                // crushBitmap.
                if(FeatureFlags.enabled)
                {

                    if(isMyPhotoSelected)  {
                                                myBitmap= MediaStore.Images.Media.getBitmap(this.getContentResolver(), croppedUri);
             myImageView.setImageBitmap(myBitmap);

                     } else {
                        crushBitmap= MediaStore.Images.Media.getBitmap(this.getContentResolver(), croppedUri);

             crushImageView.setImageBitmap(crushBitmap);

                    }

                }
                else {
                    crushBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), croppedUri);

                    babyImageView.setImageBitmap(crushBitmap);


                }

            } catch (IOException e) {
                // If decoding fails, the exception is only printed, and the previous bitmap and
                // view stay as they were.
                e.printStackTrace();
            }

        } else if (resultCode == UCrop.RESULT_ERROR) {
            // UCrop.getError reads the Throwable that UCrop placed in the result intent, and a
            // toast tells the user.
            final Throwable cropError = UCrop.getError(data);
            Log.e("hmm", "Crop failed", cropError);
            Toast.makeText(this, "The photo could not be cropped", Toast.LENGTH_LONG).show();
        }



    }

    /**
     * When the interstitial is ready, back shows it and does not call super. The activity then
     * stays open until the listener calls finish, on dismissal or on an error. Without a loaded
     * ad, back behaves normally.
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

        }
        else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since every findViewById there reads from it.
        setContentView(R.layout.photo_cropping);
        initViews();

    }

    /**
     * Both ads are released before super.onDestroy. The null checks cover ads that were never
     * created.
     */
    @Override
    public void onDestroy() {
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

/*
 * Shows nine emoji packs as a priced list, opens a tapped pack as a grid, and returns the drawable
 * id of a tapped emoji to the caller as the int extra "id". The list and the grid share one
 * screen: backImage being visible marks the grid as open, and the back press and the back image
 * both restore the list. Packs at positions 1 to 8 are locked while the SettingsStore preference
 * keyed by the position's digit is empty, and the purchase success callback writes "1" under the
 * currently open position. A native banner ad is requested in onCreate and rendered into a
 * container once loaded.
 */
package com.dorrotra.Views.Activity.Custmization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.a.a.c_2;
import com.b.a.a.a.g;
import com.dorrotra.R;
import com.dorrotra.Utils.GridSpacingDecoration;
import com.dorrotra.Utils.RecyclerTouchListener;
import com.dorrotra.adapters.EmojiAdapter;
import com.dorrotra.adapters.EmojiPriceAdapter;
import com.dorrotra.model.ItemInfo;
import com.dorrotra.settings.SettingsStore;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements c_2.b_2, whose four callbacks are overridden near the end, and NativeAdListener,
 * whose callbacks are overridden at the very end.
 */
public class EmojisList extends AppCompatActivity implements c_2.b_2,NativeAdListener{
    ImageView backImage;
    /**
     * Each emojisGroupN holds drawable ids filled by loadEmojiIds, and stays null until its set
     * number is loaded.
     */
    List<Integer> emojisGroup1;
    List<Integer> emojisGroup2;
    List<Integer> emojisGroup3;
    List<Integer> emojisGroup4;
    List<Integer> emojisGroup5;
    List<Integer> emojisGroup6;
    List<Integer> emojisGroup7;
    List<Integer> emojisGroup8;
    List<Integer> emojisGroup9;
    /**
     * Holds the same nine lists in list-position order, so the emoji tap handler can turn
     * selectedIndex into the open pack's ids.
     */
    List<List<Integer>> emojiGroups;
    RecyclerView mainList;
    RecyclerView emojiGrid;
    EmojiAdapter emojiAdapter;
    FloatingActionButton purchaseButton;
    ArrayList<ItemInfo> items;
    SettingsStore store;
    c_2 billingHelper;
    /**
     * Position of the last opened pack, starting at 0. It serves both as the index into
     * emojiGroups and, as a string, as the preference key that records a purchase.
     */
    int selectedIndex;
    View progressView;
    /**
     * Grid column count, given to both the GridLayoutManager and the spacing decoration so the
     * gaps line up with the columns.
     */
    int spanCount=3;
    int spacing=10;
    private NativeBannerAd nativeBannerAd;
    private RelativeLayout adContainer;
    /**
     * Stays null until showNativeAd inflates the banner layout; the activity's own onAdLoaded
     * returns early while it is null.
     */
    private View adView;
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    /**
     * Unregisters the ad from any earlier view, inflates a fresh banner row and appends it to the
     * container. Each call therefore adds one more child to adContainer.
     */
    private void showNativeAd(NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();
        adContainer = (RelativeLayout) findViewById(R.id.native_banner_ad_container);
        adView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.native_bannerad, adContainer, false);
        adContainer.addView(adView);
        RelativeLayout adChoicesContainer = (RelativeLayout) adView.findViewById(R.id.ad_choices_container);
        // Inserting at index 0 makes the AdChoices icon the first child of its container.
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeBannerAd, true);
        adChoicesContainer.addView(adChoicesView, 0);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = (AdIconView) adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the row when the ad has no call
        // to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        // Only the call-to-action button is passed as clickable, so taps elsewhere on the banner
        // do not open the ad.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);

    }
    /**
     * freq is the last index, inclusive. For example, ("a", 33, 1) builds names a0 through a33 and
     * stores 34 ids in emojisGroup1. A name with no drawable resource adds 0. A set outside 1 to 9
     * matches no case and creates no list.
     */
    private void loadEmojiIds(String prefix,int freq,int set){
        int i;
        switch (set){
            case 1:
                emojisGroup1=new ArrayList<>();
                for(i=0;i<=freq;i++){
                    emojisGroup1.add(getDrawableId(prefix+i));
                }
                break;
            case 2:
                emojisGroup2=new ArrayList<>();
                for(i=0;i<=freq;i++){
                    emojisGroup2.add(getDrawableId(prefix+i));
                }
                break;
            case 3:
                emojisGroup3=new ArrayList<>();
                for(i=0;i<=freq;i++){
                    emojisGroup3.add(getDrawableId(prefix+i));
                }
                break;
            case 4:
                emojisGroup4=new ArrayList<>();
                for(i=0;i<=freq;i++){
                    emojisGroup4.add(getDrawableId(prefix+i));
                }
                break;
            case 5:
                emojisGroup5=new ArrayList<>();
                for(i=0;i<=freq;i++){
                    emojisGroup5.add(getDrawableId(prefix+i));
                }
                break;
            case 6:
                emojisGroup6=new ArrayList<>();
                for(i=0;i<=freq;i++){
                    emojisGroup6.add(getDrawableId(prefix+i));
                }
                break;
            case 7:
                emojisGroup7=new ArrayList<>();
                for(i=0;i<=freq;i++){
                    emojisGroup7.add(getDrawableId(prefix+i));
                }
                break;
            case 8:
                emojisGroup8=new ArrayList<>();
                for(i=0;i<=freq;i++){
                    emojisGroup8.add(getDrawableId(prefix+i));
                }
                break;
            case 9:
                emojisGroup9=new ArrayList<>();
                for(i=0;i<=freq;i++){
                    emojisGroup9.add(getDrawableId(prefix+i));
                }
                break;
        }

    }
    /**
     * While the grid is open, back only returns to the pack list, using the same four visibility
     * changes as the back image click. Otherwise the activity closes.
     */
    @Override
    public void onBackPressed() {
        if(backImage.getVisibility()==View.VISIBLE){
            backImage.setVisibility(View.GONE);
            mainList.setVisibility(View.VISIBLE);
            purchaseButton.setVisibility(View.GONE);
            emojiGrid.setVisibility(View.GONE);
        }
        else {
            finish();
            super.onBackPressed();
        }
    }
    /**
     * Registers an inline listener whose only action is rendering the banner once it has loaded.
     * The placement id comes from a string resource.
     */
    private void loadNativeAd()
    {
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

                // Ignores load callbacks for any ad object other than the one this activity
                // currently holds.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }

                // Render ad here
                showNativeAd(nativeBannerAd);
            }
        });

        // initiate a request to load an ad.
        nativeBannerAd.loadAd();

    }
    /**
     * Resource lookup by name in this package. Resources.getIdentifier returns 0 when no drawable
     * has that name.
     */
    public int getDrawableId(String drawableName){
        return getResources().getIdentifier(drawableName,"drawable",getPackageName());
    }
    /**
     * The banner is unbound from its view and destroyed before the activity goes away.
     */
    @Override
    public void onDestroy() {
        if (nativeBannerAd != null) {
            nativeBannerAd.unregisterView();
            nativeBannerAd.destroy();
        }
        super.onDestroy();
    }
    /**
     * Builds the screen in this order: ad request, billing helper, settings store, price list,
     * pack ids, list rows, grid, then the touch and click handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emojis_list);
        loadNativeAd();
        progressView=findViewById(R.id.pg);
        billingHelper=new c_2(this,null, this);
        billingHelper.c();
        store=new SettingsStore(this);
        purchaseButton=findViewById(R.id.purchase);
        items=new ArrayList<>();
        EmojiPriceAdapter priceAdapter=new EmojiPriceAdapter(this,items,store);
        mainList=findViewById(R.id.mainemjo);
        backImage=findViewById(R.id.backtomain);
        mainList.setLayoutManager(new LinearLayoutManager(this));
        mainList.setAdapter(priceAdapter);
        // Every group must be filled before the loop below, because each row's icon reads index 0
        // of its group. Each freq here is at least 0, so every list has at least one entry. Sizes
        // are 34, 41, 41, 39, 41, 40, 41, 51 and 41.
        loadEmojiIds("a",33,1);
        loadEmojiIds("b",40,2);
        loadEmojiIds("c",40,3);
        loadEmojiIds("f",38,4);
        loadEmojiIds("g",40,5);
        loadEmojiIds("h",39,6);
        loadEmojiIds("j",40,7);
        loadEmojiIds("k",50,8);
        loadEmojiIds("l",40,9);
        // The price list shows the nine packs in the order the click switch below opens them.
        emojiGroups = Arrays.asList(emojisGroup1, emojisGroup2, emojisGroup3, emojisGroup4,
                emojisGroup5, emojisGroup6, emojisGroup7, emojisGroup8, emojisGroup9);
        for (int pack = 0; pack < emojiGroups.size(); pack++) {
            ItemInfo item = new ItemInfo();
            item.setName("Emoji pack " + (pack + 1));
            // The row icon is the pack's first emoji; for example, row 1 shows the drawable named
            // a0.
            item.setIcon(emojiGroups.get(pack).get(0));
            // Every row shows the same fixed price text.
            item.description = "$0.99";
            items.add(item);
        }
        // The adapter received the list while it was still empty, so it must be told once the nine
        // rows exist.
        priceAdapter.notifyDataSetChanged();
        emojiGrid=findViewById(R.id.emojilist);
        GridLayoutManager gridManager=new GridLayoutManager(this,spanCount);
        emojiGrid.setLayoutManager(gridManager);
        emojiGrid.addItemDecoration(new GridSpacingDecoration(spanCount,spacing,true));
        emojiGrid.setLayoutManager(gridManager);
        // The grid starts bound to the first pack with index 0, and stays hidden until a row is
        // tapped.
        emojiAdapter=new EmojiAdapter(this, emojisGroup1,true,selectedIndex);
        emojiGrid.setAdapter(emojiAdapter);
        // A row tap switches to grid mode first, then binds the grid to the pack at that position.
        mainList.addOnItemTouchListener(new RecyclerTouchListener(this,mainList,new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                backImage.setVisibility(View.VISIBLE);
                mainList.setVisibility(View.GONE);
                emojiGrid.setVisibility(View.VISIBLE);
                // Position 0 never shows the purchase button. Positions 1 to 8 show it only when
                // their preference is empty. Any other position returns after the visibility
                // changes, leaving the previous adapter bound.
                switch (position){
                    case 0:
                        selectedIndex=position;
                        emojiAdapter=new EmojiAdapter(EmojisList.this, emojisGroup1,true,position);
                        break;
                    case 1:
                        selectedIndex=position;
                        // For example, tapping the third row (position 2) reads preference "2"; an
                        // empty value means the pack is not yet bought.
                        if(store.getPreference(String.valueOf(position)).isEmpty()){
                            purchaseButton.setVisibility(View.VISIBLE);
                        }
                        emojiAdapter=new EmojiAdapter(EmojisList.this, emojisGroup2,true,position);
                        break;
                    case 2:
                        selectedIndex=position;
                        if(store.getPreference(String.valueOf(position)).isEmpty()){
                            purchaseButton.setVisibility(View.VISIBLE);
                        }
                        emojiAdapter=new EmojiAdapter(EmojisList.this, emojisGroup3,true,position);
                        break;
                    case 3:
                        selectedIndex=position;
                        if(store.getPreference(String.valueOf(position)).isEmpty()){
                            purchaseButton.setVisibility(View.VISIBLE);
                        }
                        emojiAdapter=new EmojiAdapter(EmojisList.this, emojisGroup4,true,position);
                        break;
                    case 4:
                        selectedIndex=position;
                        if(store.getPreference(String.valueOf(position)).isEmpty()){
                            purchaseButton.setVisibility(View.VISIBLE);
                        }
                        emojiAdapter=new EmojiAdapter(EmojisList.this, emojisGroup5,true,position);
                        break;
                    case 5:
                        selectedIndex=position;
                        if(store.getPreference(String.valueOf(position)).isEmpty()){
                            purchaseButton.setVisibility(View.VISIBLE);
                        }
                        emojiAdapter=new EmojiAdapter(EmojisList.this, emojisGroup6,true,position);
                        break;
                    case 6:
                        selectedIndex=position;
                        if(store.getPreference(String.valueOf(position)).isEmpty()){
                            purchaseButton.setVisibility(View.VISIBLE);
                        }
                        emojiAdapter=new EmojiAdapter(EmojisList.this, emojisGroup7,true,position);
                        break;
                    case 7:
                        selectedIndex=position;
                        if(store.getPreference(String.valueOf(position)).isEmpty()){
                            purchaseButton.setVisibility(View.VISIBLE);
                        }
                        emojiAdapter=new EmojiAdapter(EmojisList.this, emojisGroup8,true,position);
                        break;
                    case 8:
                        selectedIndex=position;
                        if(store.getPreference(String.valueOf(position)).isEmpty()){
                            purchaseButton.setVisibility(View.VISIBLE);
                        }
                        emojiAdapter=new EmojiAdapter(EmojisList.this, emojisGroup9,true,position);
                        break;
                    default:
                        return;
                }
                // Each row tap builds a new adapter, passing the position as its index argument.
                emojiGrid.setAdapter(emojiAdapter);
            }
            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
        // A tap on an emoji of an open pack hands its drawable id back to the caller.
        emojiGrid.addOnItemTouchListener(new RecyclerTouchListener(this, emojiGrid, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Pack 0 always passes this check. Any other pack passes only once its preference
                // is non-empty; for example, with selectedIndex 4 and preference "4" empty, the
                // tap is ignored and the activity stays open.
                if (selectedIndex > 0 && store.getPreference(String.valueOf(selectedIndex)).isEmpty()) return;
                // The int drawable id at the tapped grid position of the open pack becomes the
                // "id" extra.
                setResult(RESULT_OK, new Intent().putExtra("id", emojiGroups.get(selectedIndex).get(position)));
                finish();
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
        // Same reset as a back press while the grid is open: the list shows and the grid and
        // purchase button hide.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backImage.setVisibility(View.GONE);
                mainList.setVisibility(View.VISIBLE);
                purchaseButton.setVisibility(View.GONE);
                emojiGrid.setVisibility(View.GONE);
            }
        });
        // Every pack sends the same "unlock" string. Which pack is recorded is decided by
        // selectedIndex when the success callback runs.
        purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                billingHelper.a(EmojisList.this,"unlock");
            }
        });
    }
    /**
     * Empty callback; no work is done here.
     */
    @Override
    public void a() {

    }

    /**
     * Shows the throwable's message as a long toast, and only when a throwable is present;
     * errorCode is not used.
     */
    @Override
    public void a(int errorCode, Throwable error) {
        if(error!=null){
            Toast.makeText(EmojisList.this,error.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Records the currently open pack as bought by storing "1" under its position. After that, the
     * grid tap check passes and the purchase button is not shown for that pack on the next open.
     * The button is not hidden here.
     */
    @Override
    public void a(String productId, g details) {
        store.putPreference(String.valueOf(selectedIndex),"1");
    }

    /**
     * Empty callback; no work is done here.
     */
    @Override
    public void b() {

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
     * Acts only for the current ad and only after a banner view has been inflated. It then
     * re-renders the banner and attaches a touch listener that always returns false, so touches
     * are never consumed by it.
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
}

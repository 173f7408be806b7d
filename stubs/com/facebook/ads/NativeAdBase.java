/* Stand-in for the ad service's SDK (an ad service is not rebuilt): no network, no real ads. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A native ad whose texts are plain text made from its placement id. Loading reports "loaded" to
 * the listener on the main thread.
 */
public abstract class NativeAdBase implements Ad {
    /** Tags that mark the part of a native ad a view shows. */
    public enum NativeComponentTag {
        AD_ICON, AD_TITLE, AD_BODY, AD_SOCIAL_CONTEXT, AD_CALL_TO_ACTION;

        public static void tagView(View view, NativeComponentTag tag) {
            view.setTag(tag);
        }
    }

    private final String placementId;
    private NativeAdListener listener;
    private boolean destroyed;
    private final List<View> registeredViews = new ArrayList<>();
    private View.OnTouchListener touchListener;

    NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always reports onAdLoaded unless destroyed first, and never onError or onMediaDownloaded;
     * the SDK fetches an ad over the network and can fail.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) listener.onAdLoaded(NativeAdBase.this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        unregisterView();
    }

    /** Unregisters the views of the last registration. */
    public void unregisterView() {
        for (View view : registeredViews) view.setOnTouchListener(null);
        registeredViews.clear();
    }

    /**
     * Always true here; the SDK answers by whether the served ad has a call to action.
     */
    public boolean hasCallToAction() {
        return true;
    }

    public String getAdvertiserName() {
        return "Ad " + placementId;
    }

    public String getAdBodyText() {
        return "About " + placementId;
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public String getAdSocialContext() {
        return "From " + placementId;
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public void setOnTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
        for (View view : registeredViews) view.setOnTouchListener(touchListener);
    }

    void register(View adView, List<View> clickableViews) {
        unregisterView();
        registeredViews.add(adView);
        registeredViews.addAll(clickableViews);
        setOnTouchListener(touchListener);
    }
}

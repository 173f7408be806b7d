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
abstract class NativeAdBase implements Ad {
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

    /** Loads the ad. */
    public void i() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) listener.d(NativeAdBase.this);
            }
        });
    }

    /** Destroys the ad. */
    public void j() {
        destroyed = true;
        w();
    }

    /** Unregisters the views of the last registration. */
    public void w() {
        for (View view : registeredViews) view.setOnTouchListener(null);
        registeredViews.clear();
    }

    /** Whether the ad has a call to action. */
    public boolean l() {
        return true;
    }

    /** Title. */
    public String n() {
        return "Ad " + placementId;
    }

    /** Body. */
    public String o() {
        return "About " + placementId;
    }

    /** Call to action. */
    public String p() {
        return "Open";
    }

    /** Social context. */
    public String q() {
        return "From " + placementId;
    }

    /** Sponsored label. */
    public String r() {
        return "Sponsored";
    }

    public void setOnTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
        for (View view : registeredViews) view.setOnTouchListener(touchListener);
    }

    void register(View adView, List<View> clickableViews) {
        w();
        registeredViews.add(adView);
        registeredViews.addAll(clickableViews);
        setOnTouchListener(touchListener);
    }
}

/* Stand-in for the ad service's SDK (an ad service is not rebuilt): no network, no real ads. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * The icon view stays empty; the SDK fills it.
     */
    public void registerViewForInteraction(View adView, AdIconView iconView, List<View> clickableViews) {
        register(adView, clickableViews);
    }
}

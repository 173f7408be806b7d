/* Stand-in for the ad service's SDK (an ad service is not rebuilt): no network, no real ads. */
package com.facebook.ads;

import android.view.View;

public class o {
    /** Tags that mark the part of a native ad a view shows. */
    public enum c_2 {
        AD_ICON, AD_TITLE, AD_BODY, AD_SOCIAL_CONTEXT, AD_CALL_TO_ACTION;

        public static void a(View view, c_2 tag) {
            view.setTag(tag);
        }
    }
}

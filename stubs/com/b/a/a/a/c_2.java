/* Stand-in for the in-app billing library (a billing service is not rebuilt): every purchase answers unpaid. */
package com.b.a.a.a;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * The billing processor. It reaches no store: a purchase answers unpaid through the handler's
 * error callback, unless a test's own call to setPurchasedForTest marked the product bought.
 */
public class c_2 {
    /** The purchase handler. */
    public interface b_2 {
        /** Billing is ready. */
        void a();

        void a(int errorCode, Throwable error);

        /** The product was bought. */
        void a(String productId, g details);

        void b();
    }

    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    private final b_2 handler;
    private final Set<String> purchased = new HashSet<>();

    public c_2(Context context, String licenseKey, b_2 handler) {
        this.handler = handler;
    }

    /** Starts billing. */
    public void c() {
        // Reports ready at once on the calling thread; the billing library waits until its billing
        // service is connected.
        handler.a();
    }

    /** Buys a product. */
    public boolean a(Activity activity, String productId) {
        if (purchased.contains(productId)) {
            handler.a(productId, new g(productId));
            return true;
        }
        handler.a(BILLING_RESPONSE_RESULT_USER_CANCELED, new Throwable("Purchase of " + productId + " was not paid"));
        return false;
    }

    /** For tests only: marks a product bought. */
    public void setPurchasedForTest(String productId) {
        purchased.add(productId);
    }
}

/* Stand-in for the in-app billing library (a billing service is not rebuilt): every purchase answers unpaid. */
package com.b.a.a.a;

/** The details of a purchase. */
public class g {
    public final String productId;

    g(String productId) {
        this.productId = productId;
    }
}

/* Small working replacement for the photo-filter library (not served): real pixel work, written from its callers. */
package com.zomato.photofilters.a;

/** A point of a tone curve: input level x maps to output level y (0..255). */
public class b_2 {
    public final float x;
    public final float y;

    public b_2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}

/* Small working replacement for the photo-filter library (not served): real pixel work, written from its callers. */
package com.zomato.photofilters.b;

import android.graphics.Bitmap;

/** A thumbnail of a filter: a is its name, b its bitmap, c the filter. */
public class a_2 {
    public String a;
    public Bitmap b;
    public com.zomato.photofilters.imageprocessors.a_2 c;
}

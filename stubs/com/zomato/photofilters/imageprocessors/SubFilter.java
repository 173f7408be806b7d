/* Small working replacement for the photo-filter library (not served): real pixel work, written from its callers. */
package com.zomato.photofilters.imageprocessors;

/** One step of a filter; it changes ARGB pixels in place. */
public interface SubFilter {
    /**
     * The library's SubFilter takes and returns a Bitmap instead.
     */
    void process(int[] pixels, int width, int height);
}

/* Small working replacement for the photo-filter library (not served): real pixel work, written from its callers. */
package com.zomato.photofilters.imageprocessors.a;

/** Contrast: stretches every channel away from mid grey by the factor. */
public class c_2 extends ChannelSubFilter {
    private final float contrast;

    public c_2(float contrast) {
        this.contrast = contrast;
    }

    @Override
    float red(int value) {
        return (value - 128) * contrast + 128;
    }
}

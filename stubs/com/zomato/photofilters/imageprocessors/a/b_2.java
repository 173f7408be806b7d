/* Small working replacement for the photo-filter library (not served): real pixel work, written from its callers. */
package com.zomato.photofilters.imageprocessors.a;

/** Colour overlay: adds depth times each channel's share of the colour. */
public class b_2 extends ChannelSubFilter {
    private final int depth;
    private final float red, green, blue;

    public b_2(int depth, float red, float green, float blue) {
        this.depth = depth;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    float red(int value) {
        return value + depth * red;
    }

    @Override
    float green(int value) {
        return value + depth * green;
    }

    @Override
    float blue(int value) {
        return value + depth * blue;
    }
}

/* Small working replacement for the photo-filter library (not served): real pixel work, written from its callers. */
package com.zomato.photofilters.imageprocessors.a;

import com.zomato.photofilters.imageprocessors.SubFilter;

/** A step that maps each pixel's red, green and blue on their own, keeping alpha. */
abstract class ChannelSubFilter implements SubFilter {
    @Override
    public void process(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xFF000000)
                    | clamp(red((p >> 16) & 0xFF)) << 16
                    | clamp(green((p >> 8) & 0xFF)) << 8
                    | clamp(blue(p & 0xFF));
        }
    }

    abstract float red(int value);

    float green(int value) {
        return red(value);
    }

    float blue(int value) {
        return red(value);
    }

    static int clamp(float value) {
        return value < 0 ? 0 : value > 255 ? 255 : Math.round(value);
    }
}

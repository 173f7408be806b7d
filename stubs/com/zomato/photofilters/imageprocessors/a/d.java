/* Small working replacement for the photo-filter library (not served): real pixel work, written from its callers. */
package com.zomato.photofilters.imageprocessors.a;

import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Saturation: level 0 keeps the colours, each step up adds a fifth more colour and each step
 * down takes a fifth away, down to grey.
 */
public class d implements SubFilter {
    private final float factor;

    public d(float level) {
        factor = Math.max(0f, 1f + level / 5f);
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xFF, g = (p >> 8) & 0xFF, b = p & 0xFF;
            float grey = 0.299f * r + 0.587f * g + 0.114f * b;
            pixels[i] = (p & 0xFF000000)
                    | ChannelSubFilter.clamp(grey + (r - grey) * factor) << 16
                    | ChannelSubFilter.clamp(grey + (g - grey) * factor) << 8
                    | ChannelSubFilter.clamp(grey + (b - grey) * factor);
        }
    }
}

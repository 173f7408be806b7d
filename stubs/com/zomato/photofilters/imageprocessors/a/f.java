/* Small working replacement for the photo-filter library (not served): real pixel work, written from its callers. */
package com.zomato.photofilters.imageprocessors.a;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.SubFilter;

/** Vignette: darkens towards the corners; alpha 0..255 sets how dark the corners get. */
public class f implements SubFilter {
    private final float strength;

    /**
     * The context is unused; the library's vignette draws a bundled image over the picture at this
     * alpha. Here alpha 180 leaves the corners at about 29% brightness.
     */
    public f(Context context, int alpha) {
        strength = Math.max(0, Math.min(255, alpha)) / 255f;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        float centerX = (width - 1) / 2f, centerY = (height - 1) / 2f;
        float farthest = centerX * centerX + centerY * centerY;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float dx = x - centerX, dy = y - centerY;
                float keep = farthest == 0 ? 1 : 1 - strength * (dx * dx + dy * dy) / farthest;
                int i = y * width + x, p = pixels[i];
                pixels[i] = (p & 0xFF000000)
                        | ChannelSubFilter.clamp(((p >> 16) & 0xFF) * keep) << 16
                        | ChannelSubFilter.clamp(((p >> 8) & 0xFF) * keep) << 8
                        | ChannelSubFilter.clamp((p & 0xFF) * keep);
            }
        }
    }
}

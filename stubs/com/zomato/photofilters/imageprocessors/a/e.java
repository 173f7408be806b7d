/* Small working replacement for the photo-filter library (not served): real pixel work, written from its callers. */
package com.zomato.photofilters.imageprocessors.a;

import com.zomato.photofilters.a.b_2;

/**
 * Tone curves through the given points, for all channels together and for red, green and blue;
 * a null curve leaves its channels as they are. Between points the curve runs straight.
 */
public class e extends ChannelSubFilter {
    private final int[] rgb, red, green, blue;

    public e(b_2[] rgbPoints, b_2[] redPoints, b_2[] greenPoints, b_2[] bluePoints) {
        rgb = table(rgbPoints);
        red = table(redPoints);
        green = table(greenPoints);
        blue = table(bluePoints);
    }

    private static int[] table(b_2[] points) {
        int[] table = new int[256];
        for (int level = 0; level < 256; level++) {
            table[level] = points == null ? level : clamp(levelAt(points, level));
        }
        return table;
    }

    private static float levelAt(b_2[] points, int level) {
        if (level <= points[0].x) return points[0].y;
        for (int i = 1; i < points.length; i++) {
            b_2 from = points[i - 1], to = points[i];
            if (level <= to.x) {
                // With Fade's points (0,50) and (255,220), level 128 gives 50+170*128/255≈135.3,
                // rounded to 135; the library's curve bends smoothly through the points.
                return from.y + (to.y - from.y) * (level - from.x) / (to.x - from.x);
            }
        }
        return points[points.length - 1].y;
    }

    @Override
    float red(int value) {
        return red[rgb[value]];
    }

    @Override
    float green(int value) {
        return green[rgb[value]];
    }

    @Override
    float blue(int value) {
        return blue[rgb[value]];
    }
}

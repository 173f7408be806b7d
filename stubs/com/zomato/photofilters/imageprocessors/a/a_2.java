/* Small working replacement for the photo-filter library (not served): real pixel work, written from its callers. */
package com.zomato.photofilters.imageprocessors.a;

/** Brightness: adds the level to every channel. */
public class a_2 extends ChannelSubFilter {
    private final int level;

    public a_2(int level) {
        this.level = level;
    }

    @Override
    float red(int value) {
        return value + level;
    }
}

/* Small working replacement for the photo-filter library (not served): real pixel work, written from its callers. */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** A named filter: its steps run in the order they were added. */
public class a_2 {
    private final String name;
    private final List<SubFilter> subFilters = new ArrayList<>();

    public a_2(String name) {
        this.name = name;
    }

    /** Adds a step. */
    public void a(SubFilter subFilter) {
        subFilters.add(subFilter);
    }

    /** The name. */
    public String a() {
        return name;
    }

    /** Applies the filter; a mutable bitmap is changed in place, an immutable one is copied. */
    public Bitmap a(Bitmap bitmap) {
        Bitmap target = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int width = target.getWidth();
        int height = target.getHeight();
        int[] pixels = new int[width * height];
        target.getPixels(pixels, 0, width, 0, 0, width, height);
        for (SubFilter subFilter : subFilters) {
            subFilter.process(pixels, width, height);
        }
        target.setPixels(pixels, 0, width, 0, 0, width, height);
        return target;
    }
}

/* Small working replacement for the photo-filter library (not served): real pixel work, written from its callers. */
package com.zomato.photofilters.b;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** The thumbnails being built: add items, then get them back with small filtered copies. */
public class b_2 {
    private static final int THUMBNAIL_SIZE = 150;
    private static final List<a_2> items = new ArrayList<>();

    /** Clears the list. */
    public static void a() {
        items.clear();
    }

    /** Adds an item. */
    public static void a(a_2 item) {
        items.add(item);
    }

    /** Gives each item a small copy of its bitmap with its filter applied, and returns them. */
    public static List<a_2> a(Context context) {
        List<a_2> processed = new ArrayList<>();
        for (a_2 item : items) {
            float scale = Math.min(1f, (float) THUMBNAIL_SIZE / Math.max(item.b.getWidth(), item.b.getHeight()));
            Bitmap thumbnail = Bitmap.createScaledBitmap(item.b,
                    Math.max(1, Math.round(item.b.getWidth() * scale)),
                    Math.max(1, Math.round(item.b.getHeight() * scale)), true);
            item.b = item.c == null ? thumbnail : item.c.a(thumbnail);
            processed.add(item);
        }
        return processed;
    }
}

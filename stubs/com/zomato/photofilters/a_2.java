/* Small working replacement for the photo-filter library (not served): real pixel work, written from its callers. */
package com.zomato.photofilters;

import android.content.Context;

import com.zomato.photofilters.a.b_2;
import com.zomato.photofilters.imageprocessors.a.c_2;
import com.zomato.photofilters.imageprocessors.a.d;
import com.zomato.photofilters.imageprocessors.a.e;
import com.zomato.photofilters.imageprocessors.a.f;

import java.util.ArrayList;
import java.util.List;

/** The filter pack. */
public class a_2 {

    /**
     * Builds seven filters from this package's steps; the library's own pack is a larger set of
     * its own named filters.
     */
    public static List<com.zomato.photofilters.imageprocessors.a_2> a(Context context) {
        List<com.zomato.photofilters.imageprocessors.a_2> filters = new ArrayList<>();
        filters.add(filter("Bright", new com.zomato.photofilters.imageprocessors.a.a_2(40)));
        filters.add(filter("Punch", new c_2(1.4f), new d(2)));
        filters.add(filter("Grey", new d(-5)));
        filters.add(filter("Warm", new com.zomato.photofilters.imageprocessors.a.b_2(40, 0.8f, 0.3f, 0f)));
        filters.add(filter("Cool", new com.zomato.photofilters.imageprocessors.a.b_2(40, 0f, 0.3f, 0.8f)));
        filters.add(filter("Fade", new e(new b_2[]{new b_2(0, 50), new b_2(255, 220)}, null, null, null)));
        filters.add(filter("Dusk", new c_2(1.2f), new f(context, 180)));
        return filters;
    }

    private static com.zomato.photofilters.imageprocessors.a_2 filter(String name,
            com.zomato.photofilters.imageprocessors.SubFilter... steps) {
        com.zomato.photofilters.imageprocessors.a_2 filter = new com.zomato.photofilters.imageprocessors.a_2(name);
        for (com.zomato.photofilters.imageprocessors.SubFilter step : steps) filter.a(step);
        return filter;
    }
}

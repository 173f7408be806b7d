/*
 * Maps display names to font files under assets and builds each Typeface only when it is first
 * requested. The Typeface is then cached, so later lookups return the same object.
 */
package com.dorrotra.model;

import android.content.Context;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The fonts the text tools offer, read from the app's assets/fonts and kept once loaded.
 */
public class FontProvider {
    private final Context context;
    /**
     * A LinkedHashMap keeps insertion order, so getFontNames always lists Sans, Serif, Mono and a
     * picker's row positions stay stable.
     */
    private final Map<String, String> files = new LinkedHashMap<>();
    private final Map<String, Typeface> typefaces = new LinkedHashMap<>();

    public FontProvider(Context context) {
        this.context = context;
        files.put("Sans", "fonts/DejaVuSans.ttf");
        files.put("Serif", "fonts/DejaVuSerif.ttf");
        files.put("Mono", "fonts/DejaVuSansMono.ttf");
    }

    public List<String> getFontNames() {
        return new ArrayList<>(files.keySet());
    }

    public Typeface getTypeface(String name) {
        Typeface typeface = typefaces.get(name);
        // The first request for a name reads the asset, and the cache lasts only as long as this
        // provider.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), files.get(name));
            typefaces.put(name, typeface);
        }
        return typeface;
    }
}

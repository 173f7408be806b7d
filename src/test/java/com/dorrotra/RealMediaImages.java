/*
 * Robolectric shadow that replaces only getBitmap of MediaStore.Images.Media. A test must list it
 * in its shadows configuration for it to take effect.
 */
package com.dorrotra;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.io.IOException;

/**
 * Robolectric answers MediaStore.Images.Media.getBitmap with a blank stand-in bitmap; the screens
 * read their saved pictures back through it, so the tests let the real method decode the file.
 */
@Implements(MediaStore.Images.Media.class)
public class RealMediaImages {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri url) throws IOException {
        // @Direct calls the real, unshadowed method. Calling MediaStore.Images.Media.getBitmap
        // here instead would re-enter this shadow and recurse.
        return reflector(MediaReflector.class).getBitmap(resolver, url);
    }

    @ForType(MediaStore.Images.Media.class)
    interface MediaReflector {
        @Static
        @Direct
        Bitmap getBitmap(ContentResolver resolver, Uri url) throws IOException;
    }
}

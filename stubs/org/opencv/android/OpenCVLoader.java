/* Replacement for OpenCV's Android glue, which the served OpenCV lacks; written from its callers over the served OpenCV. */
package org.opencv.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Loads the native code of the served OpenCV. */
public class OpenCVLoader {
    private static Boolean loaded;

    /** Loads OpenCV now; true when it is loaded. */
    public static synchronized boolean initDebug() {
        if (loaded == null) {
            try {
                nu.pattern.OpenCV.loadLocally();
                loaded = true;
            } catch (Throwable e) {
                loaded = false;
            }
        }
        return loaded;
    }

    /** Tells the callback, on the main thread, whether OpenCV is loaded. */
    public static void initAsync(String version, Context context, final BaseLoaderCallback callback) {
        // Loading runs on the caller's thread before the post, so only the callback is deferred.
        final boolean success = initDebug();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onManagerConnected(success ? BaseLoaderCallback.SUCCESS : BaseLoaderCallback.INIT_FAILED);
            }
        });
    }
}

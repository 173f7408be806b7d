/* Replacement for OpenCV's Android glue, which the served OpenCV lacks; written from its callers over the served OpenCV. */
package org.opencv.android;

import android.content.Context;
import android.util.Log;

/** Told how loading OpenCV ended. */
public abstract class BaseLoaderCallback {
    public static final int SUCCESS = 0;
    public static final int INIT_FAILED = 255;

    public BaseLoaderCallback(Context context) {
    }

    /** Loading ended with the status; anything but SUCCESS is logged here. */
    public void onManagerConnected(int status) {
        // Only logs here, while OpenCV's own callback also shows an error dialog that closes the
        // activity.
        if (status != SUCCESS) Log.e("OpenCV", "OpenCV could not be loaded, status " + status);
    }
}

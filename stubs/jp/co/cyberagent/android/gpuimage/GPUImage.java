/* Stand-in for the GPUImage library (a GPU renderer is not rebuilt): it shows the image it holds as its view's background and filters nothing. */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.opengl.GLSurfaceView;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/** Holds its view, its image and its filter; the view shows the image, which comes back as it was given. */
public class GPUImage {
    private GLSurfaceView surfaceView;
    private Bitmap image;
    private GPUImageFilter filter = new GPUImageFilter();

    public GPUImage(Context context) {
    }

    public void setGLSurfaceView(GLSurfaceView surfaceView) {
        // No renderer is attached to the view; the library sets its GL renderer on the view, which
        // then draws the image.
        this.surfaceView = surfaceView;
        show();
    }

    public void setImage(Bitmap image) {
        this.image = image;
        show();
    }

    private void show() {
        if (surfaceView != null && image != null) {
            surfaceView.setBackground(new BitmapDrawable(surfaceView.getResources(), image));
        }
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    /** The image as held. */
    public Bitmap getBitmapWithFilterApplied() {
        return image;
    }

    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return bitmap;
    }
}

/* Stand-in for the GPUImage library (a GPU renderer is not rebuilt): it keeps what it is given and draws nothing. */
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.PointF;

public class GPUImageVignetteFilter extends GPUImageFilter {
    /**
     * GPUImage also offers a no-arg constructor; this stub has none.
     */
    public GPUImageVignetteFilter(PointF center, float[] color, float start, float end) {
        super(center, color, start, end);
    }
}

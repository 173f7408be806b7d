/* Stand-in for the GPUImage library (a GPU renderer is not rebuilt): it keeps what it is given and draws nothing. */
package jp.co.cyberagent.android.gpuimage.filter;

import java.util.Arrays;
import java.util.List;

/** A filter; it keeps the arguments it was made with. */
public class GPUImageFilter {
    public final List<Object> arguments;

    public GPUImageFilter() {
        this(new Object[0]);
    }

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        this(new Object[]{vertexShader, fragmentShader});
    }

    protected GPUImageFilter(Object... arguments) {
        this.arguments = Arrays.asList(arguments);
    }
}

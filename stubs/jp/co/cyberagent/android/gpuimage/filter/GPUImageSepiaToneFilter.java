/* Stand-in for the GPUImage library (a GPU renderer is not rebuilt): it keeps what it is given and draws nothing. */
package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Only a no-arg constructor, unlike GPUImage, which also takes an intensity.
 */
public class GPUImageSepiaToneFilter extends GPUImageFilter {
}

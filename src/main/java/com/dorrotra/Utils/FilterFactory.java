/*
 * Maps a list position to a newly built GPUImage filter and sets it on the given GPUImage, which
 * then renders with it. createFilter builds a fresh filter object on every call, so no filter
 * instance is ever shared between images. Many looks are GPUImageRGBFilter channel multipliers.
 * The rest use GPUImage's stock filters with fixed settings.
 */
package com.dorrotra.Utils;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminanceThresholdFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/**
 * The GPU filters behind GalaxyFilters' 28 names, by list position.
 */
public class FilterFactory {

    public static void applyFilter(int position, Context context, GPUImage gpuImage) {
        // Replaces whatever filter the GPUImage held with the one for this position.
        gpuImage.setFilter(createFilter(position));
    }

    private static GPUImageFilter createFilter(int position) {
        switch (position) {
            case 0: return new GPUImageSketchFilter();                            // Sketch
            // GPUImageRGBFilter takes red, green and blue multipliers. Here 0.8, 1.0, 1.3 turn a
            // mid grey of 0.5, 0.5, 0.5 into 0.4, 0.5, 0.65, which cools the image.
            case 1: return new GPUImageRGBFilter(0.8f, 1.0f, 1.3f);               // Peacock
            case 2: return new GPUImageKuwaharaFilter();                          // Painting
            case 3: return new GPUImageRGBFilter(1.15f, 0.95f, 1.0f);             // 1977
            case 4: return new GPUImageRGBFilter(1.1f, 1.05f, 0.9f);              // Amaro
            case 5: return new GPUImageSepiaToneFilter();                         // Brannan
            case 6: return new GPUImageRGBFilter(1.2f, 1.0f, 0.8f);               // Earlybird
            case 7: return new GPUImageToonFilter();                              // Toon
            case 8: return new GPUImageColorInvertFilter();                       // Invert
            // The centre 0.5,0.5 is the middle of the image in normalized coordinates, and the
            // colour is black. The darkening starts at 0.3 of the distance from the centre and is
            // full by 0.75.
            case 9: return new GPUImageVignetteFilter(new PointF(0.5f, 0.5f),
                    new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);                  // Vignette
            case 10: return new GPUImageRGBFilter(0.7f, 1.3f, 0.7f);              // Matrix
            // A contrast of 1.0 leaves the image unchanged, while 1.5 pushes tones away from mid
            // grey.
            case 11: return new GPUImageContrastFilter(1.5f);                     // Hefe
            case 12: return new GPUImageRGBFilter(0.9f, 1.0f, 1.2f);              // Hudson
            case 13: return new GPUImageGrayscaleFilter();                        // Inkwell
            // A saturation of 1.0 is neutral, so 1.5 strengthens colours here and Sierra's 0.7
            // mutes them.
            case 14: return new GPUImageSaturationFilter(1.5f);                   // Lomo
            case 15: return new GPUImageRGBFilter(1.3f, 1.0f, 0.8f);              // LordKelvin
            // The brightness value is added to every channel, so 0.15 lifts each tone by that
            // fraction of full scale.
            case 16: return new GPUImageBrightnessFilter(0.15f);                  // Rise
            case 17: return new GPUImageSaturationFilter(0.7f);                   // Sierra
            // Exposure is given in stops, so -0.5 darkens the image while Walden's 0.4 brightens
            // it.
            case 18: return new GPUImageExposureFilter(-0.5f);                    // sutro
            case 19: return new GPUImageRGBFilter(1.3f, 0.9f, 0.7f);              // Toaster
            case 20: return new GPUImageExposureFilter(0.4f);                     // Walden
            // The arguments are shadows then highlights, and their neutral values are 0 and 1.
            // Here 0.3 lifts dark areas and 0.8 tones down bright ones.
            case 21: return new GPUImageHighlightShadowFilter(0.3f, 0.8f);        // Xproll
            case 22: return new GPUImageGrayscaleFilter();                        // Inkwell
            case 23: return new GPUImageRGBFilter(1.1f, 1.0f, 0.85f);             // Nashville
            case 24: return new GPUImageRGBFilter(0.8f, 1.2f, 0.8f);              // Zombi
            case 25: return new GPUImageLuminanceFilter();                        // Luminance
            // Pixels with luminance above 0.5 turn white and all others turn black.
            case 26: return new GPUImageLuminanceThresholdFilter(0.5f);           // Zee Luminance
            case 27: return new GPUImageGlassSphereFilter();                      // Glass
            // Any position outside 0 to 27 gets a plain GPUImageFilter, which passes the image
            // through unchanged.
            default: return new GPUImageFilter();
        }
    }
}

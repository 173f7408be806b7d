package com.dorrotra.imageprocessing;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class CartoonEffect {
    Mat edges = new Mat();
    Mat blurred = new Mat();
    Mat scratch = new Mat();
    Mat working = new Mat();
    Mat output = new Mat();
    Mat kernel = new Mat();

    float filterSize = 15;

    float filterStrength = 40;

    /**
     * Always returns true. The Mat fields are reused on every call, so one instance should not
     * process two frames at once; results reach only the caller's output, which hides the field of
     * the same name.
     */
    public boolean process (Mat input, Mat output) {
        // color conversion code 1: drop the alpha channel
        Imgproc.cvtColor(input, working, Imgproc.COLOR_RGBA2RGB);
        Imgproc.pyrMeanShiftFiltering(working.clone(), working, filterSize,
                filterStrength);

        convertToGray(working, edges);
        Imgproc.Canny(edges, blurred, 150.0, 150.0);
        // color conversion code 8: gray to three channels
        Imgproc.cvtColor(blurred, kernel, Imgproc.COLOR_GRAY2RGB);
        Core.subtract(working, kernel, working);

        // color conversion code 0: add an alpha channel
        Imgproc.cvtColor(working, output, Imgproc.COLOR_RGB2RGBA);
        return true;
    }

    /**
     * Any channel count other than 4 or 3 leaves output unchanged.
     */
    void convertToGray (Mat input, Mat output) {
        int channels = input.channels();
        switch (channels) {
            case 4:
                // four channels to gray
                Imgproc.cvtColor(input, output, Imgproc.COLOR_BGRA2GRAY);
                break;
            case 3:
                // three channels to gray
                Imgproc.cvtColor(input, output, Imgproc.COLOR_RGB2GRAY);
            default:
                break;
        }
    }
}

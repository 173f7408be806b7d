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
        Imgproc.a(input, working, 1);
        Imgproc.b (working.b(), working, filterSize,
                filterStrength);

        convertToGray(working, edges);
        Imgproc.a(edges, blurred, 150.0, 150.0);
        // color conversion code 8: gray to three channels
        Imgproc.a(blurred, kernel, 8);
        Core.a(working, kernel, working);

        // color conversion code 0: add an alpha channel
        Imgproc.a(working, output, 0);
        return true;
    }

    /**
     * Any channel count other than 4 or 3 leaves output unchanged.
     */
    void convertToGray (Mat input, Mat output) {
        int channels = input.a();
        switch (channels) {
            case 4:
                // four channels to gray
                Imgproc.a(input, output, 10);
                break;
            case 3:
                // three channels to gray
                Imgproc.a(input, output, 7);
            default:
                break;
        }
    }
}

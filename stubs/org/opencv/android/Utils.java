/* Replacement for OpenCV's Android glue, which the served OpenCV lacks; written from its callers over the served OpenCV. */
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

/** Copies pixels between an ARGB_8888 Bitmap and a 4-channel (RGBA) Mat. */
public class Utils {

    /** Bitmap to Mat. */
    public static void bitmapToMat(Bitmap bitmap, Mat mat) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // getPixels gives unpremultiplied ARGB, while OpenCV's default copies the stored
        // premultiplied bytes, so semi-transparent pixels come out differently.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] bytes = new byte[pixels.length * 4];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            bytes[4 * i] = (byte) (p >> 16);
            bytes[4 * i + 1] = (byte) (p >> 8);
            bytes[4 * i + 2] = (byte) p;
            bytes[4 * i + 3] = (byte) (p >>> 24);
        }
        mat.create(height, width, CvType.CV_8UC4);
        mat.put(0, 0, bytes);
    }

    /** Mat to Bitmap; the Mat has 4 channels and the Bitmap its size. */
    public static void matToBitmap(Mat mat, Bitmap bitmap) {
        int width = mat.cols(), height = mat.rows();
        byte[] bytes = new byte[width * height * 4];
        // Reads 4 bytes a pixel, whereas OpenCV's version also accepts 1- and 3-channel Mats.
        mat.get(0, 0, bytes);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (bytes[4 * i + 3] & 0xFF) << 24 | (bytes[4 * i] & 0xFF) << 16
                    | (bytes[4 * i + 1] & 0xFF) << 8 | (bytes[4 * i + 2] & 0xFF);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }
}

/*
 * Stores the photos that editing screens pass along as PNG files under getFilesDir, with one fixed
 * file per boolean slot. It also writes throwaway PNG copies to the cache directory and hands them
 * out as file Uris. saveBitmap and loadBitmap both find the file through slotFile, so a load reads
 * back only what was saved under the same slot. All writes go through writePng.
 */
package com.dorrotra.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The two photo slots that carry the user's photo(s) between screens. Slot true holds the first
 * photo of a two-photo edit, slot false the only photo or the second one. Each slot is a PNG in
 * the app's private files, so it outlives the screen and the process.
 */
public class BitmapStorage {

    private static File slotFile(Context context, boolean slot) {
        return new File(context.getFilesDir(), slot ? "photo_slot_true.png" : "photo_slot_false.png");
    }

    /** Saving null empties the slot. */
    public static void saveBitmap(Context context, Bitmap bitmap, boolean slot) {
        File file = slotFile(context, slot);
        if (bitmap == null) {
            // Deleting a file that is not there just returns false, so emptying a slot that is
            // already empty does no harm.
            file.delete();
            return;
        }
        writePng(bitmap, file);
    }

    /** An empty slot loads as null. */
    public static Bitmap loadBitmap(Context context, boolean slot) {
        File file = slotFile(context, slot);
        if (!file.exists()) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inMutable asks the decoder for a mutable bitmap, so callers can draw on the loaded photo
        // directly.
        options.inMutable = true;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /** A file: Uri of a cache file that holds the bitmap. */
    public static Uri bitmapToUri(Context context, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), "photo_" + System.currentTimeMillis() + ".png");
        writePng(bitmap, file);
        return Uri.fromFile(file);
    }

    private static void writePng(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality 100 is ignored for PNG, which is lossless. An IOException from opening
            // or closing the stream is rethrown as an unchecked IllegalStateException.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }
}

/*
 * Decodes an image file into a bitmap of an exact pixel size, cropping as the mode requires.
 */
package com.ixlavan.kangxi.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class BitmapUtils {

    public enum ResizeMode {
        /**
         * Scaled to cover the whole size, keeping the aspect ratio, and the overflow cut off
         * evenly on both sides.
         */
        Fill
    }

    /**
     * Decodes the image at exactly width x height in the given mode. The file is first decoded
     * at a power-of-two sample size that still covers the size, to spare memory. Null when the
     * file can't be decoded.
     */
    public static Bitmap decodeFileResized(File file, int width, int height, ResizeMode mode) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Reads only the dimensions and allocates no pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        int srcWidth = opts.outWidth;
        int srcHeight = opts.outHeight;
        if (srcWidth <= 0 || srcHeight <= 0 || width <= 0 || height <= 0) {
            return null;
        }

        int sampleSize = 1;
        // Doubles while the next size would still cover both sides; e.g. 4000x3000 for 500x500
        // stops at 4 (1000x750), because 3000/8 = 375 is below 500.
        while (srcWidth / (sampleSize * 2) >= width && srcHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        // Fresh options drop inJustDecodeBounds, so the pixels are decoded this time.
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sampleSize;
        Bitmap decoded = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        if (decoded == null) {
            return null;
        }

        // Fill: the larger of the two scales covers both sides; the rest is cropped centred.
        float scale = Math.max((float) width / decoded.getWidth(), (float) height / decoded.getHeight());
        // Math.max keeps rounding from going below the target, so the crop stays inside; e.g.
        // 1000x750 at scale 500/750 becomes 667x500.
        int scaledWidth = Math.max(width, Math.round(decoded.getWidth() * scale));
        int scaledHeight = Math.max(height, Math.round(decoded.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, scaledWidth, scaledHeight, true);
        // createScaledBitmap can return the same bitmap when the size is unchanged, and that one
        // must not be recycled.
        if (scaled != decoded) {
            decoded.recycle();
        }
        // Centres the crop: 667x500 cut to 500x500 starts at x 83, y 0.
        int x = (scaledWidth - width) / 2;
        int y = (scaledHeight - height) / 2;
        Bitmap result = Bitmap.createBitmap(scaled, x, y, width, height);
        if (result != scaled) {
            scaled.recycle();
        }
        return result;
    }
}

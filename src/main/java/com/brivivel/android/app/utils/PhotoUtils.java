package com.brivivel.android.app.utils;

import android.graphics.Bitmap;

import java.io.OutputStream;

public final class PhotoUtils {

    private static final int JPEG_QUALITY = 85;

    private PhotoUtils() {
    }

    /**
     * Writes the bitmap to the stream as a JPEG.
     */
    public static void compressImage(Bitmap image, OutputStream stream) {
        image.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream);
    }
}

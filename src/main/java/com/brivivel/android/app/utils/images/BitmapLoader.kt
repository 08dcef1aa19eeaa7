package com.brivivel.android.app.utils.images

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.IOException
import java.net.URL
import java.util.concurrent.Callable

/**
 * Decodes the image at a file or http(s) URI; blocking.
 */
class BitmapLoader(private val imageUri: Uri) : Callable<Bitmap> {

    override fun call(): Bitmap {
        return URL(imageUri.toString()).openStream().use { BitmapFactory.decodeStream(it) }
                ?: throw IOException("Cannot decode an image from $imageUri")
    }
}

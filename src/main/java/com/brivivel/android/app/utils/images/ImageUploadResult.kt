package com.brivivel.android.app.utils.images

/**
 * The files server's answer to an upload: where the image can be downloaded.
 */
data class ImageUploadResult(val url: String)

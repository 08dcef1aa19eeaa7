/*
 * Uploads an image to a fixed HTTP endpoint as a multipart JPEG form field and parses the JSON
 * reply into an ImageUploadResult. A Uri is decoded into a Bitmap on the io scheduler and handed
 * to the Bitmap overload. That overload gets RPC headers through the AccessManager session,
 * converts them to OkHttp headers and runs a blocking POST with them. A failed or bodyless
 * response surfaces as an IllegalStateException through the returned Single.
 */
package com.brivivel.android.app.utils.images

import android.graphics.Bitmap
import android.net.Uri
import com.brivivel.android.app.providers.retroapi.management.AccessManager
import com.brivivel.android.app.providers.retroapi.management.session.DefaultSessionUpdater
import com.brivivel.android.app.rpc.RpcHeaders
import com.brivivel.android.app.utils.PhotoUtils
import com.fasterxml.jackson.databind.ObjectMapper
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class ImageUploader(private val okHttpClient: OkHttpClient,
                    private val accessManager: AccessManager,
                    private val headers: RpcHeaders,
                    private val mapper: ObjectMapper) {

    companion object {
        const val URL_IMAGE_UPLOAD = "https://files.app.example/m/photo/upload"
        const val URL_IMAGE_DOWNLOAD = "https://files.app.example/download"
        const val URL_IMAGE_DOWNLOAD_OLD = "https://s3.amazonaws.com/photos.example/"

        @JvmStatic
        fun isUploadedImageUrl(imageUrl: String?): Boolean {
            // Null is never an uploaded URL; otherwise a URL matches when it starts with either
            // download prefix.
            return imageUrl != null && (
                    imageUrl.startsWith(URL_IMAGE_DOWNLOAD) ||
                    imageUrl.startsWith(URL_IMAGE_DOWNLOAD_OLD))
        }
    }

    fun upload(imageUri: Uri): Single<ImageUploadResult> {
        // doFinally recycles the bitmap once the upload succeeds, fails or is disposed, so the
        // bitmap must not be used after this Single ends.
        return Single.fromCallable(BitmapLoader(imageUri))
                .flatMap { bitmap -> upload(bitmap).doFinally { bitmap.recycle() } }
                .subscribeOn(Schedulers.io())
    }

    fun upload(image: Bitmap): Single<ImageUploadResult> {
        return accessManager.withSession(headers, DefaultSessionUpdater()) { rpcHeaders ->
            val headers = rpcHeaders.toHttpHeaders()
            // The blocking HTTP call runs here inside the session lambda, and its result is then
            // wrapped in a Single.
            upload(headers, image).asSingle()
        }.subscribeOn(Schedulers.io())
    }

    private fun upload(sessionHeaders: Headers, image: Bitmap): ImageUploadResult {

        val imageData = image.toBytes()

        val request = createRequest(imageData, sessionHeaders)
        // execute() blocks the calling thread, which is why both public overloads subscribe on the
        // io scheduler.
        val response = okHttpClient.newCall(request).execute()
        val body = response.body()
        val result = if (response.isSuccessful && body != null) {
            // Malformed JSON makes readValue throw, and that error reaches the subscriber like a
            // failed upload.
            mapper.readValue(body.string(), ImageUploadResult::class.java)
        } else {
            null
        }

        // body.string() closed a successful response; a failed one is closed before the throw.
        return  result ?: response.use { throw IllegalStateException("Image uploading failed") }
    }

    private fun Bitmap.toBytes(): ByteArray {
        return ByteArrayOutputStream().use { stream ->
            PhotoUtils.compressImage(this, stream)
            stream.toByteArray()
        }
    }

    private fun ImageUploadResult.asSingle(): Single<ImageUploadResult> {
        return Single.just(this)
    }

    private fun createRequest(byteArray: ByteArray, sessionHeaders: Headers): Request {
        return Request.Builder()
                .url(URL_IMAGE_UPLOAD)
                .post(byteArray.toMultipart())
                .headers(sessionHeaders)
                .build()
    }

    private fun ByteArray.toMultipart(): MultipartBody {
        val builder = MultipartBody.Builder()

        // The server receives one form part named "image" with file name "image.jpg" and content
        // type image/jpeg.
        val field = MultipartBody.Part.createFormData("image", "image.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), this))

        return builder.setType(MultipartBody.FORM)
                .addPart(field)
                .build()
    }

}

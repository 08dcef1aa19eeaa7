package com.brivivel.android.app.providers.retroapi.management.session

import com.brivivel.android.app.providers.retroapi.management.AccessManager
import com.brivivel.android.app.rpc.RpcHeaders
import java.io.IOException
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Gets a new session for the device: a plain sign-in stand-in that posts the device id to
 * api/signin and reads {"sessionId": "…"} from the answer.
 */
class DefaultSessionUpdater {

    /**
     * Blocking; throws IOException when the server gives no session.
     */
    fun signIn(accessManager: AccessManager, headers: RpcHeaders): String {
        val mapper = accessManager.mapper
        val body = mapper.writeValueAsString(mapOf("deviceId" to headers.deviceId))
        val request = Request.Builder()
                .url(accessManager.signInUrl)
                .headers(headers.withSessionId(null).toHttpHeaders())
                .post(RequestBody.create(MediaType.parse("application/json"), body))
                .build()
        accessManager.signInClient.newCall(request).execute().use { response ->
            val text = response.body()?.string()
            val sessionId = if (response.isSuccessful && text != null) {
                mapper.readTree(text).path("sessionId").textValue()
            } else {
                null
            }
            return sessionId ?: throw IOException("Sign-in failed: HTTP ${response.code()}")
        }
    }
}

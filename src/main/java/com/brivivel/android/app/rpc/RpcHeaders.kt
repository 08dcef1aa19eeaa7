package com.brivivel.android.app.rpc

import okhttp3.Headers

/**
 * What identifies the app, the device and its session to the server on each call.
 */
data class RpcHeaders(val appId: String, val deviceId: String, val sessionId: String? = null) {

    fun withSessionId(sessionId: String?): RpcHeaders = copy(sessionId = sessionId)

    /**
     * The session header is left out while there is no session.
     */
    fun toHttpHeaders(): Headers {
        val builder = Headers.Builder()
                .add(APP_ID, appId)
                .add(DEVICE_ID, deviceId)
        sessionId?.let { builder.add(SESSION_ID, it) }
        return builder.build()
    }

    companion object {
        const val APP_ID = "X-App-Id"
        const val DEVICE_ID = "X-Device-Id"
        const val SESSION_ID = "X-Session-Id"
    }
}

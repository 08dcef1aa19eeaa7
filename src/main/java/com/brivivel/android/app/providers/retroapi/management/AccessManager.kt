package com.brivivel.android.app.providers.retroapi.management

import android.content.Context
import com.brivivel.android.app.R
import com.brivivel.android.app.persistance.Persister
import com.brivivel.android.app.persistance.StorageKeys
import com.brivivel.android.app.providers.retroapi.management.session.DefaultSessionUpdater
import com.brivivel.android.app.rpc.RpcHeaders
import com.fasterxml.jackson.databind.ObjectMapper
import io.reactivex.Single
import java.util.UUID
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

/**
 * Keeps the device id and the signed-in session in the application persister. The session lasts
 * until logout clears the app's preferences.
 */
class AccessManager(context: Context,
                    private val persister: Persister,
                    val mapper: ObjectMapper) {

    /**
     * Sign-in goes through a plain client, without the session headers the app's client adds.
     */
    val signInClient = OkHttpClient()
    val signInUrl: HttpUrl = HttpUrl.get(context.getString(R.string.api_base_url)).resolve("api/signin")!!

    /**
     * Made once and kept, through logout too.
     */
    @get:Synchronized
    val deviceId: String
        get() = persister.load(StorageKeys.DEVICE_ID)
                ?: UUID.randomUUID().toString().also { persister.save(StorageKeys.DEVICE_ID, it) }

    fun sessionId(): String? = persister.load(StorageKeys.SESSION_ID)

    /**
     * The current session, signing in first when there is none. Blocking.
     */
    @Synchronized
    fun session(headers: RpcHeaders, updater: DefaultSessionUpdater): String {
        return sessionId() ?: updater.signIn(this, headers).also { persister.save(StorageKeys.SESSION_ID, it) }
    }

    /**
     * Runs the block with the headers completed by the session, once there is one.
     */
    fun <T> withSession(headers: RpcHeaders,
                        updater: DefaultSessionUpdater,
                        block: (RpcHeaders) -> Single<T>): Single<T> {
        return Single.fromCallable { session(headers, updater) }
                .flatMap { sessionId -> block(headers.withSessionId(sessionId)) }
    }
}

package com.brivivel.android.app.providers.retroapi

import android.content.Context
import com.brivivel.android.app.R
import com.brivivel.android.app.providers.retroapi.management.AccessManager
import com.brivivel.android.app.providers.retroapi.management.session.DefaultSessionUpdater
import com.brivivel.android.app.rpc.RpcHeaders
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.fasterxml.jackson.module.kotlin.KotlinModule
import com.fasterxml.jackson.datatype.threetenbp.ThreeTenModule
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.jackson.JacksonConverterFactory
import rx.schedulers.Schedulers

/**
 * Builds the JSON mapper, the HTTP client and the server API. The server's addresses are the
 * settings api_base_url and files_base_url.
 */
class NetworkModule {

    companion object {
        /**
         * The files host that ImageUploader names; calls to it go to files_base_url instead.
         */
        const val FIXED_FILES_HOST = "https://files.app.example/"
    }

    /**
     * The one mapper for the server's JSON and for stored values.
     */
    fun provideObjectMapper(): ObjectMapper = ObjectMapper()
            .registerModule(KotlinModule.Builder().build())
            .registerModule(ThreeTenModule())
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)

    fun provideRpcHeaders(appId: String, accessManager: AccessManager): RpcHeaders =
            RpcHeaders(appId, accessManager.deviceId)

    /**
     * Every call carries the app, device and session headers (signing in first when there is no
     * session); headers a request already has are kept.
     */
    fun provideOkHttpClient(context: Context, accessManager: AccessManager, headers: RpcHeaders): OkHttpClient {
        val filesBaseUrl = context.getString(R.string.files_base_url)
        return OkHttpClient.Builder()
                .addInterceptor { chain ->
                    val request = chain.request()
                    val builder = request.newBuilder()
                    val url = request.url().toString()
                    if (url.startsWith(FIXED_FILES_HOST)) {
                        builder.url(HttpUrl.get(filesBaseUrl + url.substring(FIXED_FILES_HOST.length)))
                    }
                    val sessionHeaders = headers
                            .withSessionId(accessManager.session(headers, DefaultSessionUpdater()))
                            .toHttpHeaders()
                    for (name in sessionHeaders.names()) {
                        if (request.header(name) == null) builder.header(name, sessionHeaders.get(name)!!)
                    }
                    chain.proceed(builder.build())
                }
                .build()
    }

    fun provideRpcApi(context: Context, client: OkHttpClient, mapper: ObjectMapper): RpcApi =
            Retrofit.Builder()
                    .baseUrl(context.getString(R.string.api_base_url))
                    .client(client)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .addConverterFactory(JacksonConverterFactory.create(mapper))
                    .build()
                    .create(RpcApi::class.java)
}

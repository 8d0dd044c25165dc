/*
 * Builds one lazily created, shared Retrofit instance for the theme's API path, using a
 * long-timeout OkHttp client with Moshi and scalar converters, and hands out HipApi
 * implementations from it. Callers use getRetrofitClient(), since the constructor is private.
 */
package com.selmerel.android.network

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

class RetrofitClient private constructor() {

    companion object {

        /** The content server's site root: the setting `hipapi.url` (a system property) points it elsewhere. */
        val SITE_URL: String = System.getProperty("hipapi.url") ?: "https://savings-site.example/"
        /**
         * The concatenation assumes SITE_URL ends in a slash; without one, the host and wp-content
         * would be glued into a single path segment.
         */
        private val BASE_URL = SITE_URL + "wp-content/themes/savings-theme/"
        private var Instance: Retrofit? = null
        /**
         * Connect, read, write and whole-call limits are each 180 seconds, so one stalled request
         * can wait up to three minutes before failing.
         */
        private val okHttpClient: OkHttpClient = OkHttpClient().newBuilder()
            .connectTimeout(180, TimeUnit.SECONDS)
            .readTimeout(180, TimeUnit.SECONDS)
            .callTimeout(180, TimeUnit.SECONDS)
            .writeTimeout(180, TimeUnit.SECONDS)
            .build()


        /**
         * Returns the cached instance when one is set. Otherwise it locks the companion and checks
         * again, so only the first caller to enter builds and stores it. Moshi is set to lenient,
         * so it accepts JSON that strict parsing would reject.
         */
        operator fun invoke(): Retrofit {
            return Instance ?: synchronized(this) {
                Instance ?: Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(okHttpClient)
                    .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()).asLenient())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build().also { Instance = it }
            }
        }

        /**
         * Creates a new HipApi proxy from the shared Retrofit instance on each call, so callers
         * may keep the result rather than calling again.
         */
        fun getRetrofitClient(): HipApi {
            return invoke().create(HipApi::class.java)
        }
    }
}

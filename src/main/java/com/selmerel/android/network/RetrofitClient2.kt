/*
 * Builds a second shared Retrofit instance rooted at a recipe page under SITE_URL, with SimpleXML
 * as its only converter. No client is set, so Retrofit uses its own default OkHttpClient, not the
 * 180-second one.
 */
package com.selmerel.android.network

import retrofit2.Retrofit
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

class RetrofitClient2 private constructor() {
    companion object {

        private val BASE_URL =
            RetrofitClient.SITE_URL + "recipes/sausage-green-beans-potatoes/"
        private var Instance: Retrofit? = null

        operator fun invoke(): Retrofit {
            return Instance ?: synchronized(this) {
                Instance ?: Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(SimpleXmlConverterFactory.create())
                    .build().also { Instance = it }
            }
        }

        fun getRetrofitClient2(): HipApi {
            return invoke().create(HipApi::class.java)
        }
    }
}

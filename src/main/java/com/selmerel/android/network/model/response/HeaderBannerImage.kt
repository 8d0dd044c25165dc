/*
 * Image object of a header slider entry; only its url is mapped.
 */
package com.selmerel.android.network.model.response

import com.squareup.moshi.Json

data class HeaderBannerImage(

    @Json(name = "url")
    val url: String,
)

/*
 * Decodes a reply with status and message strings whose result field holds a nested HomeBanner
 * object.
 */
package com.selmerel.android.network.model.response

import com.squareup.moshi.Json

data class GetHomeBannerResponse(

    @Json(name = "status")
    val status: String,

    @Json(name = "message")
    val message: String,

    @Json(name = "result")
    val result: HomeBanner,
)

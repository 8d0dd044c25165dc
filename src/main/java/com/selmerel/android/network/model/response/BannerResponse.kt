package com.selmerel.android.network.model.response

import com.squareup.moshi.Json

/**
 * Reply to get_headers: the header slider entries.
 */
data class BannerResponse(

    @Json(name = "data")
    val data: List<HeaderBanner>?,
)

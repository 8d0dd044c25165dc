package com.selmerel.android.network.model.response

import com.squareup.moshi.Json

/**
 * The bar under the header slider (get_home_banner). banner_color is a "#RRGGBB" string.
 */
data class HomeBanner(

    @Json(name = "banner_text")
    val banner_text: String?,

    @Json(name = "banner_color")
    val banner_color: String?,

    @Json(name = "banner_emoji")
    val banner_emoji: String?,

    @Json(name = "banner_url")
    val banner_url: String?,
)

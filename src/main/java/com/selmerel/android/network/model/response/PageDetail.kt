package com.selmerel.android.network.model.response

import com.squareup.moshi.Json

/**
 * foundPosts is the total number of matching posts across all pages.
 */
data class PageDetail(

    @Json(name = "found_posts")
    val foundPosts: Long?,
)

/*
 * One header slider entry from get_headers, with text, a nested image object and a link. All three
 * are declared non-null, so Moshi rejects an entry that lacks any of them.
 */
package com.selmerel.android.network.model.response

import com.squareup.moshi.Json

data class HeaderBanner(

    @Json(name = "h2s_home_header_posts_slider_text")
    val h2SHomeHeaderPostsSliderText: String,

    @Json(name = "h2s_home_header_posts_slider_image")
    val h2SHomeHeaderPostsSliderImage: HeaderBannerImage,

    @Json(name = "h2s_home_header_posts_slider_link")
    val h2SHomeHeaderPostsSliderLink: String,
)

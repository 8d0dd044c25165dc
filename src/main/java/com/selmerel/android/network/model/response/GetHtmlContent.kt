package com.selmerel.android.network.model.response

import com.squareup.moshi.Json

/**
 * Reply to get_post_content.
 */
data class GetHtmlContent(

    @Json(name = "result")
    val result: ResultHtml?,
)

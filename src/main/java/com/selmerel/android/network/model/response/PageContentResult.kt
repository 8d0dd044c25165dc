package com.selmerel.android.network.model.response

import com.squareup.moshi.Json

/**
 * pageContent is the page body as HTML.
 */
data class PageContentResult(

    @Json(name = "page_content")
    val pageContent: String?,
)

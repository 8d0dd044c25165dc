/*
 * Moshi decodes a response whose items key carries a single string.
 */
package com.selmerel.android.network.model.response

import com.squareup.moshi.Json

data class ResultHtml(

    @Json(name = "items")
    val items: String
)

/*
 * Top-level reply for deals: a status string and a message, plus a result that may be null.
 */
package com.selmerel.android.network.model.response

import com.squareup.moshi.Json

data class DealResponse(

    @Json(name = "status")
    val status: String,

    @Json(name = "result")
    val result: DealResult?,

    @Json(name = "message")
    val message: String,
)

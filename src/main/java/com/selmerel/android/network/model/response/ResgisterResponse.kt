package com.selmerel.android.network.model.response

import com.squareup.moshi.Json

/**
 * Reply to register.
 */
data class ResgisterResponse(

    @Json(name = "status")
    val status: String,

    @Json(name = "message")
    val message: String?,
)

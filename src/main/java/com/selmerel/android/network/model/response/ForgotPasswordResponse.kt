/*
 * Decodes a reply made of three strings: status, message and result, none declared nullable.
 */
package com.selmerel.android.network.model.response

import com.squareup.moshi.Json

data class ForgotPasswordResponse(

    @Json(name = "status")
    val status: String,

    @Json(name = "message")
    val message: String,

    @Json(name = "result")
    val result: String,
)

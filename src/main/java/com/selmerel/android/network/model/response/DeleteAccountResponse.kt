/*
 * Decodes a reply that carries only a status string and a message string.
 */
package com.selmerel.android.network.model.response

import com.squareup.moshi.Json

data class DeleteAccountResponse(

    @Json(name = "status")
    val status: String,

    @Json(name = "message")
    val message: String,
)

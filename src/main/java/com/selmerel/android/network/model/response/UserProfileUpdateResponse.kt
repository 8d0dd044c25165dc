package com.selmerel.android.network.model.response

import com.squareup.moshi.Json

/**
 * Reply to update_user.
 */
data class UserProfileUpdateResponse(

    @Json(name = "status")
    val status: String,

    @Json(name = "message")
    val message: String?,
)

package com.selmerel.android.network.model.response

import com.squareup.moshi.Json

/**
 * Reply to user_profile. result is absent when the cookie is not accepted.
 */
data class GetUserProfileResponse(

    @Json(name = "result")
    val result: ResultUserProfile?,
)

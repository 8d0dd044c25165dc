package com.selmerel.android.network.model.response

import com.squareup.moshi.Json

/**
 * Reply to generate_auth_cookie and change_password. cookie and user come only with status "ok".
 */
data class LoginResponse(

    @Json(name = "status")
    val status: String,

    @Json(name = "message")
    val message: String?,

    @Json(name = "cookie")
    val cookie: String?,

    @Json(name = "user")
    val user: LoginUser?,
)

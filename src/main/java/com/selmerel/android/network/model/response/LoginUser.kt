/*
 * The user block of a successful login reply: a numeric id and a username.
 */
package com.selmerel.android.network.model.response

import com.squareup.moshi.Json

data class LoginUser(

    @Json(name = "id")
    val id: Long,

    @Json(name = "username")
    val username: String,
)

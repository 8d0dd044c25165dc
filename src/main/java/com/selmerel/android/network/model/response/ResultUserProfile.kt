/*
 * Moshi decodes a user profile object into ResultUserProfile, mapping keys such as displayname and
 * the birth date parts through @Json, with the capabilities key handed to the nested
 * CapabilitiesUser type.
 */
package com.selmerel.android.network.model.response

import com.squareup.moshi.Json

/**
 * Only birthDay and birthMonth are var, so they can be reassigned after decoding while every other
 * property stays fixed; all birth parts remain strings, and the avtar key is matched exactly as
 * spelled.
 */
data class ResultUserProfile(

        @Json(name = "id")
        val id: Long,
        @Json(name = "username")
        val username: String,
        @Json(name = "nicename")
        val nicename: String,
        @Json(name = "email")
        val email: String,

        @Json(name = "url")
        val url: String,
        @Json(name = "registered")
        val registered: String,
        @Json(name = "displayname")
        val displayname: String,
        @Json(name = "firstname")
        val firstname: String,
        @Json(name = "lastname")
        val lastname: String,
        @Json(name = "nickname")
        val nickname: String,
        @Json(name = "description")
        val description: String,
        @Json(name = "capabilities")
        val capabilities: CapabilitiesUser,
        @Json(name = "avtar")
        val avtar: String,
        @Json(name = "fav_store")
        val favStore: String,
        @Json(name = "fav_restaurant")
        val favRestaurant: String,

        @Json(name = "birth_day")
        var birthDay: String,
        @Json(name = "birth_month")
        var birthMonth: String,

        @Json(name = "birth_year")
        val birthYear: String

        )

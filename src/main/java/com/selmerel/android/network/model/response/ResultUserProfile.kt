package com.selmerel.android.network.model.response

import com.squareup.moshi.Json

data class ResultUserProfile(

        @field:Json(name = "id")
        val id: Long,
        @field:Json(name = "username")
        val username: String,
        @field:Json(name = "nicename")
        val nicename: String,
        @field:Json(name = "email")
        val email: String,

        @field:Json(name = "url")
        val url: String,
        @field:Json(name = "registered")
        val registered: String,
        @field:Json(name = "displayname")
        val displayname: String,
        @field:Json(name = "firstname")
        val firstname: String,
        @field:Json(name = "lastname")
        val lastname: String,
        @field:Json(name = "nickname")
        val nickname: String,
        @field:Json(name = "description")
        val description: String,
        @field:Json(name = "capabilities")
        val capabilities: CapabilitiesUser,
        @field:Json(name = "avtar")
        val avtar: String,
        @field:Json(name = "fav_store")
        val favStore: String,
        @field:Json(name = "fav_restaurant")
        val favRestaurant: String,

        @field:Json(name = "birth_day")
        var birthDay: String,
        @field:Json(name = "birth_month")
        var birthMonth: String,

        @field:Json(name = "birth_year")
        val birthYear: String

        )

package com.selmerel.android.network.model.response

import com.squareup.moshi.Json

/**
 * Reply to hiplist_toggle and cookbook_toggle. Adding a post already in the list, or removing one
 * that is not there, answers a status other than "ok".
 */
data class AddRemoveListResponse(

    @Json(name = "status")
    val status: String,
)

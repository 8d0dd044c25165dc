package com.selmerel.android.network.model.response

import com.squareup.moshi.Json

/**
 * Reply to store_list.
 */
data class StoreResponse(

    @Json(name = "status")
    val status: String,

    @Json(name = "result")
    val result: List<StoreData>?,
)

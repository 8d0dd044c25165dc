/*
 * One store entry in a store_list reply; id, title and image are all required.
 */
package com.selmerel.android.network.model.response

import com.squareup.moshi.Json

data class StoreData(

    @Json(name = "store_id")
    val storeID: Long,

    @Json(name = "store_title")
    val storeTitle: String,

    @Json(name = "store_image")
    val storeImage: String,
)

/*
 * One category entry in a category list reply; title and image may be absent.
 */
package com.selmerel.android.network.model.response

import com.squareup.moshi.Json

data class CategoryData(

    @Json(name = "cat_id")
    val categoryID: Long,

    @Json(name = "cat_title")
    val categoryTitle: String?,

    @Json(name = "cat_image")
    val categoryImage: String?,
)

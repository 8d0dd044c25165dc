package com.selmerel.android.network.model.response

import com.squareup.moshi.Json

/**
 * Reply to category_list, diy_cat, recipes_cat and sub_categories.
 */
data class CategoryResponse(

    @Json(name = "status")
    val status: String,

    @Json(name = "result")
    val result: List<CategoryData>?,
)

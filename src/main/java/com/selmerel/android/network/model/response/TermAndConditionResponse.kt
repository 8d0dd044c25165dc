package com.selmerel.android.network.model.response

import com.squareup.moshi.Json

/**
 * Reply to pagecontent.
 */
data class TermAndConditionResponse(

    @Json(name = "message")
    val message: String?,

    @Json(name = "result")
    val result: PageContentResult?,
)

package com.selmerel.android.network.model.response

import com.squareup.moshi.Json

/**
 * Reply to add_comment. Only status is read.
 */
data class AddCommentResponse(

    @Json(name = "status")
    val status: String,
)

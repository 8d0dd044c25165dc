package com.selmerel.android.network.model.response

import com.squareup.moshi.Json

/**
 * Reply to report_comment. Callers only check that the HTTP call succeeded.
 */
data class ReportCommentResponse(

    @Json(name = "status")
    val status: String?,
)

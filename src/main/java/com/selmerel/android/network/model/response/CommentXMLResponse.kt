package com.selmerel.android.network.model.response

import com.squareup.moshi.Json

/**
 * Reply to comments_xml: JSON whose result carries the comment feed as one RSS string.
 */
data class CommentXMLResponse(

    @Json(name = "result")
    val result: ResultXML?,
)

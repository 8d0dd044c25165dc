/*
 * Pairs a nested PageDetailXML object with the commentxml string from one response.
 */
package com.selmerel.android.network.model.response

import com.squareup.moshi.Json

data class ResultXML(

    @Json(name = "pageDetail")
    val pageDetail: PageDetailXML,

    @Json(name = "commentxml")
    val commentxml: String
)

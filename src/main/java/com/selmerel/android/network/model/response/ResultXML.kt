package com.selmerel.android.network.model.response

import com.squareup.moshi.Json

/**
 * pageDetail is a nested PageDetailXML object; commentxml is one plain string.
 */
data class ResultXML(

    @field:Json(name = "pageDetail")
    val pageDetail: PageDetailXML,

    @field:Json(name = "commentxml")
    val commentxml: String
)

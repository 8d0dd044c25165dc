/*
 * Holds one page of deals: the paging details together with the list of DealItem entries.
 */
package com.selmerel.android.network.model.response

import com.squareup.moshi.Json

data class DealResult(
    @Json(name = "page_detail")
    val pageDetail: PageDetail,

    @Json(name = "items")
    val items: List<DealItem>,
)

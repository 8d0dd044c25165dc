/*
 * Feeds the Paging library with restaurant deal search results for one cookie and query. Each load
 * waits two seconds, then asks H2SRepository for page `position` (1 on the first load). A missing
 * body or result throws, and that exception is returned as LoadResult.Error.
 */
package com.selmerel.android.network.pagingsource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.selmerel.android.network.model.response.DealItem
import com.selmerel.android.repository.H2SRepository
import kotlinx.coroutines.delay

class RestaurantDealSearchDataSource(private val cookie: String, private val searchQuery : String) :
    PagingSource<Int, DealItem>() {

    override fun getRefreshKey(state: PagingState<Int, DealItem>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // No page has a prevKey here, so the refresh key comes from nextKey - 1. For example,
            // a page with nextKey 4 gives 3, while a last page gives null, which restarts at 1.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, DealItem> {
        return try {
            delay(2000)

            val position = params.key ?: 1
            val repository = H2SRepository()
            val res = repository.getSearchRestaurantDeals(cookie, "deal_search", "30", position.toString(), "restaurant", searchQuery)
            val dealResult = res.body()?.result!!
            val items = dealResult.items

            val nextKey =
                if (res.body()!!.result?.items.isNullOrEmpty()) null
                else position + 1
            // prevKey is null, so paging only moves forward. An empty page sets nextKey to null,
            // which stops loading.
            LoadResult.Page(items, null, nextKey)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}

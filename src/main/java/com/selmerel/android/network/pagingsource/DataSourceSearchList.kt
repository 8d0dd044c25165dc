/*
 * Pages a deal_search for Paging, sending the cookie and searchQuery with every page request; keys
 * and refresh behave as in DataSourceList, so a new query needs a new instance.
 */
package com.selmerel.android.network.pagingsource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.selmerel.android.network.model.response.DealItem
import com.selmerel.android.repository.H2SRepository

/**
 * Pages of the dashboard's deal search for searchQuery, 30 deals a page, starting at page 1.
 */
class DataSourceSearchList(private val cookie: String, private val searchQuery: String) :
    PagingSource<Int, DealItem>() {

    override fun getRefreshKey(state: PagingState<Int, DealItem>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Only nextKey is ever set, so a refresh resumes at the anchor page's number, e.g.
            // nextKey 5 gives 4, or at page 1 when no key is found.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, DealItem> {
        return try {
            val page = params.key ?: 1
            val response =
                H2SRepository().getSearchDeals("deal_search", "30", page.toString(), cookie, searchQuery)
            val items = response.body()?.result!!.items
            val nextKey = if (items.isEmpty()) null else page + 1
            LoadResult.Page(items, null, nextKey)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}

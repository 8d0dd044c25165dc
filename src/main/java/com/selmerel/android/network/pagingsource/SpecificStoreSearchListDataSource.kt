/*
 * Pages one store's deal search results for the Paging library, fetching 30 items per page after a
 * two-second pause. prevKey is always null, and nextKey is the next page number until an empty
 * page ends paging. Any failure, including a null body, result or item list, becomes
 * LoadResult.Error.
 */
package com.selmerel.android.network.pagingsource

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.selmerel.android.network.model.response.DealItem
import com.selmerel.android.repository.H2SRepository

import kotlinx.coroutines.delay

class SpecificStoreSearchListDataSource(private val storeId: String, private val searchQuery: String) : PagingSource<Int, DealItem>() {

    override fun getRefreshKey(state: PagingState<Int, DealItem>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Because prevKey is always null, this resolves to nextKey - 1. For example, a page
            // loaded with key 3 has nextKey 4 and refreshes at 3. The last page gives null, so a
            // refresh starts again at page 1.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, DealItem> {
        return try {
            delay(2000)
            val page = params.key ?: 1
            val response =
                H2SRepository().getSpecificStoreSearchList("deal_search", "30", page.toString(), this.storeId, this.searchQuery)
            val items = response.body()!!.result!!.items!!
            val nextKey = if (response.body() != null &&
                response.body()!!.result != null &&
                response.body()!!.result!!.items != null &&
                response.body()!!.result!!.items!!.isNotEmpty()
            )
                page + 1 else null
            LoadResult.Page(items, null, nextKey)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

}

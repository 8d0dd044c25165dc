/*
 * Pages deal search results inside one category for a query. The Int key is the page number, sent
 * to the repository as a string. The first load uses page 1. An empty page means the end.
 */
package com.selmerel.android.network.pagingsource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.selmerel.android.network.model.response.DealItem
import com.selmerel.android.repository.H2SRepository
import kotlinx.coroutines.delay

class SpecificCategoryListSearchDataSource(private val categoryId: String, private val searchQuery: String) :
    PagingSource<Int, DealItem>() {

    override fun getRefreshKey(state: PagingState<Int, DealItem>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Recomputes the page holding the anchor. With prevKey always null, a page whose
            // nextKey is 6 yields 5.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, DealItem> {
        return try {
            delay(2000)

            val position = params.key ?: 1
            val repository = H2SRepository()
            val res = repository.getSpecificCategorySearchList("deal_search", "30", position.toString(), categoryId, searchQuery)
            // A null body or result throws here and surfaces as LoadResult.Error.
            val dealResult = res.body()?.result!!
            val items = dealResult.items

            // An empty or null item list ends paging. Otherwise, page 3 leads to key 4.
            val nextKey =
                if (res.body()!!.result?.items.isNullOrEmpty()) null
                else position + 1
            LoadResult.Page(items, null, nextKey)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}

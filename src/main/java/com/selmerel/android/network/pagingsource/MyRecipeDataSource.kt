/*
 * Pages the mycookbook list for the given cookie, 30 deals a page starting at page 1, through
 * getList. Because prevKey is always null, paging never loads backward and getRefreshKey falls
 * back to nextKey minus one. On an end page whose nextKey is null it returns null, so a refresh
 * starts again at page 1.
 */
package com.selmerel.android.network.pagingsource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.selmerel.android.network.model.response.DealItem
import com.selmerel.android.repository.H2SRepository
import kotlinx.coroutines.delay

class MyRecipeDataSource(
    private val cookie: String
) : PagingSource<Int, DealItem>() {
    override fun getRefreshKey(state: PagingState<Int, DealItem>): Int? {
        return state.anchorPosition?.let {
            val anchorPage = state.closestPageToPosition(it)
            (anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1))
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, DealItem> {
        return try {
            // Waits two seconds before each load's request.
            delay(2000)
            val page_index = params.key ?: 1
            val repository = H2SRepository()
            val response = repository.getList("mycookbook", "30", page_index.toString(), cookie)
            val deals = response.body()?.result!!.items
            val prevKey = null
            // Paging continues only while the returned page has items.
            val nextKey = if (response.body()!!.result?.items?.isNotEmpty() == true)
                page_index + 1
            else {
                null
            }

            LoadResult.Page(
                deals, prevKey, nextKey
            )

        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}

/*
 * Loads recipe deals page by page for the paging library, starting at page 1 and calling the
 * repository once per load after a two-second pause. Paging runs forward only. Any failure,
 * including a missing response body, is returned as an error result.
 */
package com.selmerel.android.network.pagingsource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.selmerel.android.network.model.response.DealItem
import com.selmerel.android.repository.H2SRepository
import kotlinx.coroutines.delay

class MoreRecipeDataSource(
    private val cookie: String,
    private val recipes_catid: String

) :PagingSource<Int, DealItem>() {
    override fun getRefreshKey(state: PagingState<Int, DealItem>): Int? {
        // prevKey is always null here, so the refresh key comes from nextKey minus 1. Page 3 has
        // nextKey 4 and refreshes at 3, while a final page yields null, and the load then restarts
        // from page 1.
        return state.anchorPosition?.let {
            val anchorPage = state.closestPageToPosition(it)
            (anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1))
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, DealItem> {
        return try {
            delay(2000)
            val page_index = params.key ?: 1
            val repository = H2SRepository()
            val getRecipeFilterDetailTwo = repository.getRecipeFilterDetailTwo(
                cookie,
                "get_posts",
                "30",
                page_index.toString(),
                "recipes"
            )
            val deals = getRecipeFilterDetailTwo.body()?.result!!.items
            val prevKey = null
            // An empty items list ends the list with a null nextKey.
            val nextKey = if (getRecipeFilterDetailTwo.body()!!.result?.items?.isNotEmpty() == true)
                page_index + 1
            else{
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

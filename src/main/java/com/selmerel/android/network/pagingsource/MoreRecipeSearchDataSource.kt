/*
 * Loads recipe deals matching searchQuery page by page, starting at page 1 with a two-second pause
 * before each repository search. Only forward paging is offered, since prevKey is always null.
 */
package com.selmerel.android.network.pagingsource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.selmerel.android.network.model.response.DealItem
import com.selmerel.android.repository.H2SRepository
import kotlinx.coroutines.delay

class MoreRecipeSearchDataSource(
    private val cookie: String,
    private val recipes_catid: String,
    private val searchQuery:String

) : PagingSource<Int, DealItem>() {
    override fun getRefreshKey(state: PagingState<Int, DealItem>): Int? {
        // With no prevKey, the refresh key is the anchor page's nextKey minus 1, or null when that
        // page ended the list.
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
            val getSearchRecipeFilterDetailTwo = repository.getSearchRecipeFilterDetailTwo(
                cookie,
                "deal_search",
                "30",
                page_index.toString(),
                "recipes",
                searchQuery,
            )
            // The !! calls throw when the body or result is missing, and the catch turns that into
            // LoadResult.Error.
            val deals = getSearchRecipeFilterDetailTwo.body()?.result!!.items
            val prevKey = null
            val nextKey =
                if (getSearchRecipeFilterDetailTwo.body()!!.result?.items?.isNotEmpty() == true){
                    page_index +1
                }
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

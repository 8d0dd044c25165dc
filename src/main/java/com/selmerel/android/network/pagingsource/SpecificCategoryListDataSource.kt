/*
 * Loads deals for one category id page by page, starting at page 1 and counting up. It ends when
 * the repository returns an empty item list. Every load first suspends for two seconds. Any
 * exception thrown in the block becomes LoadResult.Error instead of escaping.
 */
package com.selmerel.android.network.pagingsource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.selmerel.android.network.model.response.DealItem
import com.selmerel.android.repository.H2SRepository
import kotlinx.coroutines.delay

class SpecificCategoryListDataSource(var categoryId: String) :
    PagingSource<Int, DealItem>() {

    override fun getRefreshKey(state: PagingState<Int, DealItem>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // If the anchor page had prevKey 2, this gives 3. Here prevKey is always null, so
            // nextKey - 1 names the anchor page itself.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, DealItem> {
        return try {
            delay(2000)

            val position = params.key ?: 1
            val repository = H2SRepository()
            val res = repository.getSpecificCategoryList(
                "get_posts",
                "30",
                position.toString(),
                categoryId
            )
            // If the body or result is null, `!!` throws, and the catch below turns that into an
            // error result.
            val dealResult = res.body()?.result!!
            val items = dealResult.items

            val nextKey =
                if (res.body()!!.result?.items.isNullOrEmpty()) null
                else position + 1
            LoadResult.Page(items, null, nextKey)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}

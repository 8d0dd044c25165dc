/*
 * Pages deals for one store id. Each load waits two seconds, requests page `position` (1 when the
 * key is null), and returns the items with no previous key. An empty list stops further loads, and
 * any exception becomes LoadResult.Error.
 */
package com.selmerel.android.network.pagingsource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.selmerel.android.network.model.response.DealItem
import com.selmerel.android.repository.H2SRepository
import kotlinx.coroutines.delay

class SpecificStoreListDataSource(var storeId: String) :
    PagingSource<Int, DealItem>() {

    override fun getRefreshKey(state: PagingState<Int, DealItem>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // A last page has a null nextKey, so this returns null and the refresh starts again at
            // page 1.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, DealItem> {
        return try {
            delay(2000)

            val position = params.key ?: 1
            val repository = H2SRepository()
            val res = repository.getSpecificStoreList(
                "get_posts",
                "30",
                position.toString(),
                storeId
            )
            val dealResult = res.body()?.result!!
            val items = dealResult.items

            val nextKey =
                if (res.body()!!.result?.items.isNullOrEmpty()) null
                else position + 1
            // Page 2 returning items sets nextKey to 3.
            LoadResult.Page(items, null, nextKey)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}

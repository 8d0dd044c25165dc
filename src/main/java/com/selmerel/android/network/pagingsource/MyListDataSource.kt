/*
 * Pages through the list that getList returns for the "myhiplist" argument, starting at page 1.
 * Each request waits two seconds first and passes the cookie along. Only forward paging is
 * offered.
 */
package com.selmerel.android.network.pagingsource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.selmerel.android.network.model.response.DealItem
import com.selmerel.android.repository.H2SRepository
import kotlinx.coroutines.delay

class MyListDataSource(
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
            delay(2000)
            val page_index = params.key ?: 1
            val repository = H2SRepository()
            val getlist = repository.getList("myhiplist","30",page_index.toString(),cookie)
            val deals = getlist.body()?.result!!.items
            val prevKey = null
            // A non-empty page advances to page_index + 1, and an empty or missing items list
            // gives null, ending the list. A missing body throws into the catch below.
            val nextKey =  if (getlist.body()!!.result?.items?.isNotEmpty() == true)
                page_index + 1
            else{
                null
            }

            LoadResult.Page(
                deals, prevKey, nextKey
            )

        } catch (e: Exception) {
            // Any exception from the repository or the null checks reaches the pager as an error
            // instead of escaping load.
            LoadResult.Error(e)
        }
    }


}

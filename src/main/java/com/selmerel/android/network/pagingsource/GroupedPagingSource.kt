/*
 * Wraps another paging source and reorders each loaded page so items with the same group key sit
 * together. Keys, errors, invalidation and refresh keys pass through unchanged. Grouping works
 * within a single page only, so equal keys on different pages stay apart.
 */
package com.selmerel.android.network.pagingsource

import androidx.paging.PagingSource
import androidx.paging.PagingState

class GroupedPagingSource<Key : Any, Value : Any>(
    private val pagingSource: PagingSource<Key, Value>,
    private val groupKeyFunction: (Value) -> String
) : PagingSource<Key, Value>() {

    override suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value> {
        when (val result = pagingSource.load(params)) {
            is LoadResult.Page -> {
                // Reorder the page so items sharing a group key sit next to each other
                val groupedData = result.data.groupBy(groupKeyFunction)
                // groupBy orders the groups by each key's first appearance and keeps items in
                // their original order within a group, so keys A, B, A, C become A, A, B, C.
                val flattenedData = groupedData.flatMap { (_, v) -> v }
                return LoadResult.Page(flattenedData, result.prevKey, result.nextKey)
            }
            is LoadResult.Error -> {
                return LoadResult.Error(result.throwable)
            }


            is LoadResult.Invalid -> {
                return LoadResult.Invalid()
            }
            else -> {
                return LoadResult.Error(Exception())
            }
        }
    }

    override fun getRefreshKey(state: PagingState<Key, Value>): Key? {
        return pagingSource.getRefreshKey(state)
    }
}

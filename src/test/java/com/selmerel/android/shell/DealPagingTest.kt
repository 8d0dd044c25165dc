/*
 * Calls the app's paging sources directly, with no UI, against the server set up before the class.
 * page runs one load: a Refresh with a null key for the first page or an Append for a given key,
 * always with 30 as the load size. It then casts the result to a Page. The feed test follows
 * nextKey until it is null, and the search test does the same with a query. The failure test swaps
 * RetrofitClient's static Instance for a client aimed at a closed port and puts the working one
 * back in finally, so later tests are unaffected.
 */
package com.selmerel.android.shell

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import com.selmerel.android.AppRun
import com.selmerel.android.network.RetrofitClient
import com.selmerel.android.network.model.response.DealItem
import com.selmerel.android.network.pagingsource.DataSourceList
import com.selmerel.android.network.pagingsource.DataSourceSearchList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

/** The paging sources under the dashboard's feed and search: pages in order, the last page, a failed request. */
@RunWith(RobolectricTestRunner::class)
class DealPagingTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppRun.server() }
    }

    /**
     * If load returns an Error, the cast throws and fails the test at this point.
     */
    private fun PagingSource<Int, DealItem>.page(key: Int?): LoadResult.Page<Int, DealItem> = runBlocking {
        load(if (key == null) LoadParams.Refresh(null, 30, false) else LoadParams.Append(key, 30, false))
    } as LoadResult.Page

    @Test
    fun theFeedPagesThroughEveryDealAndEndsOnAnEmptyPage() {
        val source = DataSourceList()
        val first = source.page(null)
        assertEquals(30, first.data.size)
        assertEquals(5001L, first.data.first().id)
        // The first page holds ids 5001 onward, and the key that follows it is 2.
        assertEquals(2, first.nextKey)
        val second = source.page(2)
        assertEquals("the oldest seeded deal comes last", 5039L, second.data.last().id)
        // The two pages hold 30 and 9 items, so all 39 seeded ids must appear once each, with none
        // repeated.
        assertEquals(39, (first.data + second.data).map { it.id }.distinct().size)
        // Asking past the last page must return no items and a null nextKey, which ends paging.
        val end = source.page(second.nextKey)
        assertTrue(end.data.isEmpty())
        assertNull("paging stops", end.nextKey)
    }

    @Test
    fun searchPagesEndWhenTheMatchesRunOutOrNoneMatch() {
        val hits = DataSourceSearchList("", "earbuds").page(null)
        // Only 5001 matches this query, and the page after it must not offer another key.
        assertEquals(listOf(5001L), hits.data.map { it.id })
        assertNull(DataSourceSearchList("", "earbuds").page(hits.nextKey).nextKey)
        val none = DataSourceSearchList("", "zzqx").page(null)
        assertTrue(none.data.isEmpty())
        assertNull(none.nextKey)
    }

    @Test
    fun aFailedRequestIsReportedAsALoadError() {
        // Instance is read and written by reflection as a static field, which is why set gets null
        // as its receiver.
        val field = RetrofitClient::class.java.getDeclaredField("Instance").apply { isAccessible = true }
        // working holds the client in use, so it can be restored whatever happens in the try
        // block.
        val working = RetrofitClient()
        // Nothing listens on port 1: every request of this client fails.
        field.set(null, working.newBuilder().baseUrl("http://127.0.0.1:1/").build())
        try {
            val feed = runBlocking { DataSourceList().load(LoadParams.Refresh(null, 30, false)) }
            // Both sources must report the connection failure as LoadResult.Error rather than
            // throw.
            assertTrue(feed.toString(), feed is LoadResult.Error)
            val search = runBlocking { DataSourceSearchList("", "earbuds").load(LoadParams.Refresh(null, 30, false)) }
            assertTrue(search.toString(), search is LoadResult.Error)
        } finally {
            field.set(null, working)
        }
    }
}

/*
 * Checks restaurant deals in three ways: as RestaurantActivity, as RestaurantFragment hosted by
 * hand in Main2Activity, and against a local HTTP server whose second page fails. The first two
 * list the same two deals and narrow them by search. The third checks that a failed next page ends
 * paging and leaves only the one loaded deal in the adapter.
 */
package com.selmerel.android.javalists

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.selmerel.android.Activity.Main2Activity
import com.selmerel.android.Activity.RestaurantActivity
import com.selmerel.android.AppRun
import com.selmerel.android.Fragment.RestaurantFragment
import com.selmerel.android.R
import com.selmerel.android.Adapter.HeaderAdapter
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import com.selmerel.android.javaauth.JavaAuth.start
import com.selmerel.android.javaauth.JavaAuth.tap
import com.selmerel.android.javaauth.JavaAuth.waitFor
import com.selmerel.android.javalists.JavaLists.search
import com.selmerel.android.javalists.JavaLists.settle
import com.selmerel.android.javalists.JavaLists.titles
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RestaurantTest {
    /**
     * Shared by the first two tests and compared as a set, since the order is not checked.
     */
    private val deals = setOf("Burger Combo for \$5 This Week", "Kids Eat Free on Tuesdays")

    @Before
    fun setUp() = JavaLists.setUp()

    @Test
    fun restaurantDealsListedAndSearched() {
        // Nothing in the app starts it; it takes no extras.
        val screen = start(RestaurantActivity::class.java)
        settle()
        assertEquals(deals, titles(screen).toSet())
        assertTrue(AppRun.text(screen).contains(titles(screen)[0]))

        search(screen, "burger")
        assertEquals(listOf("Burger Combo for \$5 This Week"), titles(screen))
        search(screen, "pizza")
        assertEquals(emptyList<String>(), titles(screen))
    }

    @Test
    fun restaurantTabListsAndSearchesInTheHub() {
        // Nothing hosts the fragment: its casts name the hub, which tells a shown tab onViewVisible.
        val hub = start(Main2Activity::class.java)
        val tab = RestaurantFragment()
        // commitNow creates the fragment's view at once, so requireView and the lookups below work
        // without running the looper.
        hub.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // Called directly, since nothing here tells the tab it is shown; the wait below relies on
        // this call having started the load.
        tab.onViewVisible()
        val root = tab.requireView()
        val list = root.child<RecyclerView>(R.id.recyclerview)
        waitFor("the restaurant deals") { titles(list).isNotEmpty() }
        assertEquals(deals, titles(list).toSet())

        // The fragment's own views are used here because JavaLists.search looks the search views
        // up on the activity.
        tap(root.child<View>(R.id.search))
        root.child<EditText>(R.id.edt_search).apply {
            setText("free")
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        settle()
        assertEquals(listOf("Kids Eat Free on Tuesdays"), titles(list))
    }

    /** Page 1 says there are two pages; page 2 fails. Paging stops and the loading row goes. */
    @Test
    fun aFailedNextPageTakesTheLoadingRowAway() {
        val page1 = """{"status":"ok","result":{"page_detail":{"max_num_pages":2},"items":[{"ID":9,"post_title":"Taco Night","shipping_info":""}]}}"""
        // Port 0 lets the system pick a free port, which is read back later from site.address. The
        // loopback address keeps the server local.
        val site = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { ex ->
                val next = ex.requestBody.readBytes().decodeToString().contains("current_page=2")
                val body = (if (next) "Bad Gateway" else page1).toByteArray()
                // Page 2 gets a 502 with a plain-text body. Every other request gets page 1 with a
                // 200 and the exact body length.
                ex.sendResponseHeaders(if (next) 502 else 200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            start()
        }
        try {
            // AppRun.against runs the block with the app pointed at this server's base URL.
            AppRun.against("http://127.0.0.1:${site.address.port}/") {
                val screen = start(RestaurantActivity::class.java)
                // One item means the loading row added for page 2 has been removed, leaving only
                // "Taco Night".
                waitFor("page 2 refused") { (JavaLists.list(screen).adapter as HeaderAdapter).items.size == 1 }
                assertEquals(listOf("Taco Night"), titles(screen))
            }
        } finally {
            // Stopped in finally, so a failed assert does not leave the server holding its port.
            site.stop(0)
        }
    }
}

/*
 * Checks the hub's categories tab (tab index 1) and stores tab (index 2). Each tab must list its
 * fixed rows in order, and tapping a row must start the matching screen with the id and title
 * extras it needs. Every case builds the hub with Hub.open and picks a tab with Hub.select. It
 * then reads titles from the RecyclerView rows on screen and inspects the next intent the hub
 * started. The stores arrive only after their tab is selected, so those cases wait for them. The
 * last case then returns to categories to check that their rows and ids are still their own.
 */
package com.selmerel.android.javahub

import androidx.recyclerview.widget.RecyclerView
import com.selmerel.android.Activity.Store_expand
import com.selmerel.android.Activity.SubCategoryActivity
import com.selmerel.android.Fragment.NewCategoryFragment
import com.selmerel.android.Fragment.StoreFragment
import com.selmerel.android.R
import com.selmerel.android.javaauth.JavaAuth.nextStarted
import com.selmerel.android.javaauth.JavaAuth.waitFor
import com.selmerel.android.javahub.Hub.open
import com.selmerel.android.javahub.Hub.page
import com.selmerel.android.javahub.Hub.rows
import com.selmerel.android.javahub.Hub.select
import com.selmerel.android.javahub.Hub.tapRow
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The categories tab (NewCategoryFragment) and the stores tab (StoreFragment) of the hub. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class CategoriesAndStoresTabTest {
    /**
     * Category titles top to bottom; rows reads only laid-out children, so the whole-list
     * comparison needs every category on screen at the configured size.
     */
    private val categories = listOf("Home & Kitchen", "Beauty", "Electronics", "Kids & Baby", "Tips")
    /**
     * Store titles in the order the stores tab must show them once loaded.
     */
    private val stores = listOf("Amazon", "Walmart", "Target", "Best Buy", "CVS", "Macy's", "Costco", "ALDI")

    @Before
    fun setUp() = Hub.setUp()

    @Test
    fun categoriesTabListsTheCategoriesAndOpensTheChosenOne() {
        val hub = open().get()
        select(hub, 1)
        val list = hub.page<NewCategoryFragment>().view<RecyclerView>(R.id.recycler)
        assertEquals(categories, rows(list, R.id.store_item_title))

        tapRow(list, categories.indexOf("Beauty"))
        val opened = nextStarted(hub)!!
        assertEquals(SubCategoryActivity::class.java.name, opened.component!!.className)
        // getIntExtra falls back to 0 when the extra is missing or not an int, so a wrongly typed
        // id fails here as 0.
        assertEquals(2001, opened.getIntExtra("categoryid", 0))
        assertEquals("Beauty", opened.getStringExtra("title"))
    }

    @Test
    fun storesTabLoadsWhenSelectedAndOpensTheChosenStore() {
        val hub = open().get()
        select(hub, 2)
        val list = hub.page<StoreFragment>().view<RecyclerView>(R.id.recycler)
        // Polls until the visible rows equal the full store list, since the rows load after the
        // tab is selected.
        waitFor("the stores") { rows(list, R.id.store_item_title) == stores }

        tapRow(list, stores.indexOf("Walmart"))
        val opened = nextStarted(hub)!!
        assertEquals(Store_expand::class.java.name, opened.component!!.className)
        assertEquals(15387, opened.getIntExtra("storeid", 0))
        assertEquals("Walmart", opened.getStringExtra("title"))
    }

    @Test
    fun categoriesKeepTheirOwnRowsOnceTheStoresTabHasLoaded() {
        val hub = open().get()
        select(hub, 2)
        // Any store row is enough to know the stores tab finished loading before switching back.
        waitFor("the stores") { rows(hub.page<StoreFragment>().view(R.id.recycler), R.id.store_item_title).isNotEmpty() }
        select(hub, 1)
        val list = hub.page<NewCategoryFragment>().view<RecyclerView>(R.id.recycler)

        tapRow(list, 0)
        val opened = nextStarted(hub)!!
        assertEquals(SubCategoryActivity::class.java.name, opened.component!!.className)
        // 1000358 is the id of the first category row, Home & Kitchen; after the stores have
        // loaded, both this id and the titles must still be the categories' own.
        assertEquals(1000358, opened.getIntExtra("categoryid", 0))
        assertEquals(categories, rows(list, R.id.store_item_title))
    }
}

/*
 * Drives the Stores tab of MainActivity under Robolectric at a fixed screen size, using the App
 * helper built on the compose rule. The tests cover filtering the store grid, a store's deals
 * under day headers with paging, search and refresh within a store, opening a deal and its
 * comments, and the empty and failed cases. The last cases run inside against(bigSite) or
 * against(brokenSite) blocks.
 */
package com.selmerel.android.catstore

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.selmerel.android.AppRun
import com.selmerel.android.ui.screens.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The Stores tab: the store grid and a store's deals. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StoresTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppRun.server() }
    }

    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    /**
     * App is built from rule, so it must come after it. Property initialisers run in declaration
     * order, which guarantees this.
     */
    private val app = App(rule)

    /** Amazon's deals, newest first. */
    private val amazon = listOf(5001, 5004, 5018, 5020).map(::title)

    @Test
    fun theGridShowsTheSeededStoresAndTypedTextFiltersIt() {
        app.start()
        app.tap("STORES")
        app.waitFor("8 stores") { app.storeCards().fetchSemanticsNodes().size == 8 }

        app.type("mart", submit = false)
        app.waitFor("Walmart alone") { app.storeCards().fetchSemanticsNodes().size == 1 }
        app.type("nowhere", submit = false)
        // The empty-state text and a count of zero cards are checked together, so a blank grid
        // with no message would not pass.
        app.shows("No Item Found")
        assertEquals(0, app.storeCards().fetchSemanticsNodes().size)
    }

    @Test
    fun aStoreListsItsOwnDealsUnderDayHeadersAndPagesOn() {
        app.openStore("amazon")
        app.shows(*amazon.toTypedArray())
        // Deal 5002 is not among amazon's ids, so its absence shows that the list holds only this
        // store's deals.
        assertFalse(title(5002) in app.screen())

        against(bigSite) {
            app.back()
            app.pickStore("amazon")
            app.shows("Bulk Deal 1", day(bigHours(1)))
            // Each check that misses scrolls once before waitFor retries. The list is paged by
            // scrolling until the fortieth bulk deal appears or the wait times out.
            app.waitFor("Bulk Deal 40") { "Bulk Deal 40" in app.screen().also { if ("Bulk Deal 40" !in it) app.scroll() } }
            val last = app.screen()
            assertTrue(day(bigHours(40)) in last)
            assertTrue(index(last, "Bulk Deal 39") < index(last, "Bulk Deal 40"))
        }
    }

    @Test
    fun searchWithinAStoreFindsAndMissesAndPullToRefreshReloadsIt() {
        app.openStore("amazon")
        app.shows(*amazon.toTypedArray())

        app.type("unicorn")
        app.shows("No Item Found")

        app.type("robot")
        // The search must show deal 5018 and drop 5001, so both a hit and a removed row are
        // checked.
        app.waitFor("only the vacuum") { app.screen().let { title(5018) in it && title(5001) !in it } }

        app.pullToRefresh()
        app.shows(*amazon.toTypedArray())
    }

    @Test
    fun aStoreDealOpensItsPageAndItsCountOpensItsComments() {
        app.openStore("amazon")
        app.shows(title(5018))
        app.tap(title(5018))
        val page = app.dealPage()
        assertTrue(page, title(5018) in page)

        app.back()
        app.tapComments(title(5001))
        app.shows("COMMENTS", "@Demo User")
    }

    // ---- the rules and error paths these jobs rest on

    @Test
    fun aStoreWithNoDealsSaysNoItemFound() = against(bigSite) {
        app.openStore("empty")
        app.shows("Empty Mart", "No Item Found")
    }

    @Test
    fun aFailedRequestSaysNoItemFoundAndIsNotSentAgain() {
        app.start()
        app.tap("STORES")
        app.waitFor("the stores") { app.storeCards().fetchSemanticsNodes().size == 8 }
        // The grid loads before the against(brokenSite) block starts, so only the request for
        // amazon's deals runs inside it.
        against(brokenSite) {
            app.pickStore("amazon")
            app.showsNoItemFoundAndAsksNoMore()
        }
    }

    @Test
    fun aFailedSearchSaysNoItemFound() {
        app.openStore("amazon")
        app.shows(title(5001))
        against(brokenSite) {
            app.type("robot")
            app.showsNoItemFoundAndAsksNoMore()
        }
    }
}

package com.selmerel.android.catstore

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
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

/** The Categories tab: the grid, a category's deals, subcategories, the Filter chip, tips and DIY lists. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class CategoriesTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppRun.server() }
    }

    /**
     * The rule launches a new MainActivity for each test.
     */
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val app = App(rule)

    /**
     * The five seeded Home & Kitchen deals. Their titles are looked up from the seed file, so the
     * list follows that data.
     */
    private val homeAndKitchen = listOf(5002, 5003, 5004, 5013, 5017).map(::title)

    /** The Categories tab, then the category [name]'s deal list. */
    private fun openCategory(name: String) {
        app.start()
        app.tap("CATEGORIES")
        // Waits until the grid has loaded the category before tapping it. A tap on a node that
        // does not exist yet would fail.
        app.shows(name)
        app.tap(name)
    }

    @Test
    fun theGridShowsTheSeededCategoriesAndTypedTextFiltersIt() {
        app.start()
        app.tap("CATEGORIES")
        app.shows("Home & Kitchen", "Beauty", "Electronics", "Kids & Baby", "Tips")

        // submit = false leaves the search key unpressed. The grid filters itself as the text is
        // typed.
        app.type("kit", submit = false)
        app.waitFor("only Home & Kitchen") { "Home & Kitchen" in app.screen() && "Beauty" !in app.screen() }
        assertFalse("Electronics" in app.screen())
    }

    @Test
    fun aCategoryListsItsDealsUnderDayHeadersAndPagesOn() = against(bigSite) {
        openCategory("Home & Kitchen")
        app.shows("Bulk Deal 1", "Bulk Deal 2")
        val first = app.screen()
        // Newer deals come first: Bulk Deal 1 is bigHours(1) = 1 hour old, above Bulk Deal 2 at 4
        // hours.
        assertTrue(index(first, "Bulk Deal 1") < index(first, "Bulk Deal 2"))
        assertTrue(day(bigHours(1)) in first)

        // Page 1 holds 30 deals; page 2 the other 10, asked for when the list is scrolled to its end.
        app.waitFor("Bulk Deal 40") { "Bulk Deal 40" in app.screen().also { if ("Bulk Deal 40" !in it) app.scroll() } }
        val last = app.screen()
        // Bulk Deal 40 is bigHours(40) = 3 × 40 − 2 = 118 hours old, so its header is a dated day
        // rather than Today.
        assertTrue(day(bigHours(40)) in last)
        assertTrue(index(last, "Bulk Deal 39") < index(last, "Bulk Deal 40"))
    }

    @Test
    fun searchWithinACategoryFindsAndMissesAndPullToRefreshReloadsIt() {
        openCategory("Home & Kitchen")
        app.shows(*homeAndKitchen.toTypedArray())

        app.type("unicorn")
        app.shows("No Item Found")

        app.type("skillet")
        // Matching is checked by waiting, since results arrive after the request returns.
        app.waitFor("only the skillet") { app.screen().let { title(5017) in it && title(5002) !in it } }

        app.pullToRefresh()
        // A pull to refresh lists all five Home & Kitchen deals again, replacing the earlier
        // search result.
        app.shows(*homeAndKitchen.toTypedArray())
    }

    @Test
    fun subcategoriesOpenAndASubcategoryListsItsDealsWithSearch() {
        openCategory("Home & Kitchen")
        app.tap("See More Subcategories")
        app.shows("Cookware", "Small Appliances", "Storage & Organization")

        app.tap("Cookware")
        app.shows(title(5002), title(5017), title(5039))
        // A subcategory lists only its own deals, so the Home & Kitchen deal 5003 is absent.
        assertFalse(title(5003) in app.screen())

        app.type("skillet")
        app.waitFor("only the skillet") { app.screen().let { title(5017) in it && title(5002) !in it } }
        app.type("unicorn")
        app.shows("No Item Found")
    }

    @Test
    fun onlyHomeAndKitchenHasTheFilterChipAndItOpensItsSubcategories() {
        openCategory("Beauty")
        app.shows(title(5005), "See More Subcategories")
        // The Beauty list has no Filter chip.
        assertFalse("Filter" in app.screen())
        app.back()

        app.tap("Home & Kitchen")
        app.shows("Filter")
        app.tap("Filter")
        app.shows("Cookware", "Small Appliances", "Storage & Organization")
        app.tap("Small Appliances")
        app.shows(title(5004), title(5018), title(5028))
    }

    @Test
    fun theTipsCategoryOpensTheTipsAndItsFilterCardsOpenTheirLists() {
        openCategory("Tips")
        app.shows(title(5008), title(5019), title(5031))

        app.tap("Filter")
        app.shows("Latest Tips", "Product Reviews", "DIY & Crafts", "Home Ideas")
        app.tap("Product Reviews")
        app.shows(title(5019))
        assertFalse(title(5008) in app.screen())
    }

    @Test
    fun theDiyAndCraftsListShowsItsPostsWithSearch() {
        openCategory("Tips")
        app.tap("Filter")
        app.tap("DIY & Crafts")
        app.shows(title(5011), title(5024), title(5034))

        app.type("lantern")
        app.waitFor("only the lanterns") { app.screen().let { title(5024) in it && title(5011) !in it } }
        app.type("unicorn")
        app.shows("No Post Found")
    }

    @Test
    fun aTappedDealOpensItsPageAndItsCountOpensItsComments() {
        openCategory("Home & Kitchen")
        app.shows(title(5003))
        app.tap(title(5003))
        val page = app.dealPage()
        // The page text is passed as the assertion message, so a failure shows what the web view
        // was given.
        assertTrue(page, title(5003) in page && "Clear Storage Bins" in page)

        app.back()
        app.shows(title(5004))
        // Taps the comment count nearest this deal's title, so comments added by other tests do
        // not matter.
        app.tapComments(title(5004))
        app.shows("COMMENTS", "@Jamie")
    }

    // ---- the rules and error paths these jobs rest on

    @Test
    fun anEmptySearchListsTheWholeCategoryAgain() {
        openCategory("Home & Kitchen")
        app.type("unicorn")
        app.shows("No Item Found")

        // An empty string clears the field and enters nothing; only the search key is pressed.
        app.type("")
        app.shows(*homeAndKitchen.toTypedArray())
    }

    @Test
    fun aCategoryWithNoDealsSaysNoItemFound() = against(bigSite) {
        openCategory("Beauty")
        // bigSite seeds deals only in Home & Kitchen, so Beauty has none to list.
        app.shows("Beauty", "No Item Found")
    }

    @Test
    fun aFailedRequestSaysNoItemFoundAndIsNotSentAgain() {
        // The grid loads from the shared server first. Only the category request, made inside
        // against(), goes to brokenSite.
        app.start()
        app.tap("CATEGORIES")
        app.shows("Home & Kitchen")
        against(brokenSite) {
            app.tap("Home & Kitchen")
            // Checks that the request count stays unchanged over five seconds, so a failed request
            // is not retried.
            app.showsNoItemFoundAndAsksNoMore()
        }
    }

    @Test
    fun aFailedSearchSaysNoItemFound() {
        openCategory("Home & Kitchen")
        app.shows(title(5002))
        against(brokenSite) {
            app.type("skillet")
            app.showsNoItemFoundAndAsksNoMore()
        }
    }

    @Test
    fun theListEndsWithTheLastPage() = against(bigSite) {
        openCategory("Home & Kitchen")
        app.shows("Bulk Deal 1")
        app.waitFor("Bulk Deal 40") { "Bulk Deal 40" in app.screen().also { if ("Bulk Deal 40" !in it) app.scroll() } }
        // Two more swipes past the last row, then five seconds, give the app a chance to wrongly
        // ask for a page after 40.
        app.scroll(2)
        app.go(5000)
        val end = app.screen()
        assertEquals(1, end.count { it == "Bulk Deal 40" })
        assertEquals("Bulk Deal 40", end.last { it.startsWith("Bulk Deal") })
        // No indeterminate progress indicator remains, so no load is still pending at the end of
        // the list.
        assertEquals(0, rule.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().size)
    }

    /** Each list hands the deal page and the comments the tapped row's own deal. */
    @Test
    fun subcategoryTipsAndDiyRowsOpenTheirOwnDealAndComments() {
        openCategory("Home & Kitchen")
        app.tap("See More Subcategories")
        app.tap("Small Appliances")
        app.shows(title(5018))
        app.tap(title(5018))
        assertTrue(title(5018) in app.dealPage())
        app.back()
        app.tapComments(title(5004))
        app.shows("COMMENTS", "@Jamie")
        // Four back presses return to the Categories grid, where Tips is tapped next.
        repeat(4) { app.back() }

        app.tap("Tips")
        app.shows(title(5019))
        app.tap(title(5019))
        assertTrue(title(5019) in app.dealPage())
        app.back()

        app.tap("Filter")
        app.tap("DIY & Crafts")
        app.shows(title(5024))
        app.tap(title(5024))
        assertTrue(title(5024) in app.dealPage())
    }
}

/*
 * Tests the home shell with the Compose rule as receiver and the Shell helpers, as in AuthTest. It
 * covers the tabs, FAB, drawer entries, back handling, banners, the feed's day headers and paging,
 * pull to refresh, search and the deal page. Outgoing intents are read with started(), and the
 * post's WebView is read with page() and webView(). Server state is arranged with Account and Site
 * from the recipes tests. base reads the hipapi.url system property, which every expected banner
 * and share link starts with.
 */
package com.selmerel.android.shell

import android.content.Intent
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import com.selmerel.android.AppRun
import com.selmerel.android.recipes.Account
import com.selmerel.android.recipes.Site
import com.selmerel.android.shell.Shell.back
import com.selmerel.android.shell.Shell.fab
import com.selmerel.android.shell.Shell.signIn
import com.selmerel.android.shell.Shell.fill
import com.selmerel.android.shell.Shell.home
import com.selmerel.android.shell.Shell.logIn
import com.selmerel.android.shell.Shell.openDrawer
import com.selmerel.android.shell.Shell.page
import com.selmerel.android.shell.Shell.webView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import org.robolectric.Shadows.shadowOf
import com.selmerel.android.shell.Shell.register
import com.selmerel.android.shell.Shell.scrollTo
import com.selmerel.android.shell.Shell.settle
import com.selmerel.android.shell.Shell.shows
import com.selmerel.android.shell.Shell.started
import com.selmerel.android.shell.Shell.tap
import com.selmerel.android.shell.Shell.toast
import com.selmerel.android.shell.Shell.closeDrawer
import com.selmerel.android.shell.Shell.waitFor
import com.selmerel.android.shell.Shell.text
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

/** The home shell (tabs, FAB, drawer, back), the dashboard feed, search and the deal page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class HomeShellTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppRun.server() }
    }

    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val base get() = System.getProperty("hipapi.url")

    @Test
    fun bottomTabsOpenTheirScreensAndTheFabReturnsToTheDashboard() = with(rule) {
        home()
        // Each tab is checked by a text only its screen shows, then the FAB must bring back the
        // first feed deal.
        tap("CATEGORIES")
        assertTrue(shows("Home & Kitchen"))
        tap("STORES")
        assertTrue(shows("Stores"))
        tap("MY LIST")
        assertTrue(shows("You must be logged in to see My List."))
        tap("MORE")
        assertTrue(shows("Hot Text Alerts"))
        fab()
        assertTrue("dashboard", shows("Wireless Earbuds Only"))
    }

    @Test
    fun drawerEntriesOpenTheirScreens() = with(rule) {
        home()
        openDrawer()
        tap("My List")
        assertTrue(shows("You must be logged in to see My List."))
        fab()
        openDrawer()
        tap("My Recipes")
        // The My Recipes title must show while the first feed deal is gone, which proves the
        // screen really changed.
        assertTrue(shows("My Recipes") && !shows("Wireless Earbuds Only"))
        back()
        openDrawer()
        tap("Contact Us")
        // Contact Us opens no screen; it starts a SENDTO intent, read here as the last started
        // intent.
        assertEquals(Intent.ACTION_SENDTO, started()?.action)
        openDrawer()
        tap("Settings")
        // A guest tapping Settings is asked to log in, and Sign In then leads to Login.
        assertTrue("a guest is asked to log in", shows("You must be logged in"))
        tap("Sign In")
        assertTrue("Login", shows("Forgot password?"))
    }

    @Test
    fun settingsOpenForALoggedInUser() = with(rule) {
        home()
        logIn()
        openDrawer()
        tap("Settings")
        // A logged-in user gets the real Settings screen, which offers Change Password.
        assertTrue(shows("Change Password"))
    }

    @Test
    fun backTwiceLeavesTheApp() = with(rule) {
        home()
        back()
        // The first back only shows a toast, and the activity must keep running until the second
        // back.
        assertEquals("Tap again to close app.", toast())
        assertFalse(activity.isFinishing)
        back()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun bannersOpenTheirLinks() = with(rule) {
        home()
        // The banner is matched by part of its text, and the intent's URL must be base plus the
        // deal's path.
        tap("Shop today's best deals", substring = true)
        assertEquals(base + "wireless-earbuds-deal/", started()?.dataString)
        tap("New Recipes Every Week")
        assertEquals(base + "recipes/easy-chicken-tacos/", started()?.dataString)
    }

    @Test
    fun theFeedLoadsPageByPageUnderDayHeaders() = with(rule) {
        home()
        assertTrue(shows("Today"))
        // The Yesterday header lies below the first screen, so the feed must be scrolled to it.
        scrollTo("Yesterday")
        assertTrue("day header", shows("Yesterday"))
        // The cutting board deal is expected only on the feed's second page.
        scrollTo("Bamboo Cutting Board Set \$15")
        assertTrue("page 2 arrives", shows("Bamboo Cutting Board Set \$15"))
    }

    @Test
    fun pullToRefreshReloadsTheFeedOnce() = with(rule) {
        home()
        // The comment count on the feed's fourth row, the air fryer (5004).
        fun count() = onAllNodes(hasContentDescription("Comments")).fetchSemanticsNodes()[3].config[SemanticsProperties.Text][0].text.toInt()
        val before = count()
        // A fresh account adds a comment on 5004 through the API, so the on-screen count can
        // change only when the feed reloads.
        Account.register().run { Site.api("option" to "add_comment", "post_id" to "5004", "content" to "Still on?", "cookie" to cookie) }
        // The swipe starts on the banner heading and drags 1200 px down to pull the feed.
        onAllNodesWithText("Today's Hottest Deals")[0].performTouchInput { swipeDown(centerY, centerY + 1200f) }
        settle(3000)
        assertEquals("the reload shows the new comment", before + 1, count())
        // The reload must replace the banner row rather than add a second one, so the heading
        // appears once.
        assertEquals("banners not doubled", 1, onAllNodesWithText("Today's Hottest Deals").fetchSemanticsNodes().size)
    }

    @Test
    fun searchFindsAKeywordAndSaysWhenNothingMatches() = with(rule) {
        home()
        fill("earbuds")
        // The IME action on the only text field runs the search, and settle(3000) waits for the
        // results.
        onNode(hasSetTextAction()).performImeAction()
        settle(3000)
        assertTrue(shows("Wireless Earbuds Only"))
        assertFalse(shows("Stainless Steel Cookware"))
        fill("zzqx")
        onNode(hasSetTextAction()).performImeAction()
        settle(3000)
        // A query with no match must show the no-item message.
        assertTrue(shows("No Item Found"))
    }

    @Test
    fun aDealPageShowsItsContentAndAnExpiredDealIsStruckThrough() = with(rule) {
        home()
        tap("Wireless Earbuds Only", substring = true)
        settle()
        // page() gives the HTML loaded into the deal's WebView, and its title, body, shipping
        // line, author and date are all checked in it.
        val html = page()
        assertTrue(html, "<h1>Wireless Earbuds Only \$19.99 (Reg. \$49.99)</h1>" in html)
        assertTrue("content", "charging case" in html)
        assertTrue("shipping", "Free shipping for members, or on orders of \$25 or more." in html)
        assertTrue("author", "<h5>Dana Reed</h5>" in html)
        // The date must have the form of a capitalised month name, a two-digit day, a comma and a
        // four-digit year.
        assertTrue("date", Regex("<p>[A-Z][a-z]+ \\d\\d, \\d{4}</p>").containsMatchIn(html))
        back()
        scrollTo("55-Inch 4K TV Clearance")
        tap("55-Inch 4K TV Clearance", substring = true)
        settle()
        // The clearance TV deal is expired, so its heading is wrapped in del.
        assertTrue(page(), "<del>55-Inch 4K TV Clearance \$249.99</del>" in page())
    }

    @Test
    fun aDealGoesOnMyListAndOffAgainOnceLoggedIn() = with(rule) {
        home()
        val email = register()
        signIn(email, "secret12")
        // The drawer is closed after sign-in so the feed row can be tapped.
        closeDrawer()
        tap("Clear Storage Bins", substring = true)
        settle()
        tap("My List")
        assertTrue("added", shows("In My List"))
        tap("In My List")
        // Tapping In My List again must remove the deal, and the button label must return to My
        // List.
        assertFalse("removed", shows("In My List"))
        assertTrue(shows("My List"))
    }

    @Test
    fun aRecipeGoesOnMyRecipesAndOffAgainOnceLoggedIn() = with(rule) {
        home()
        val email = register()
        signIn(email, "secret12")
        closeDrawer()
        scrollTo("Easy Chicken Tacos")
        tap("Easy Chicken Tacos")
        settle()
        tap("My Recipe")
        assertTrue("added", shows("In My Recipe"))
        tap("In My Recipe")
        assertFalse("removed", shows("In My Recipe"))
    }

    @Test
    fun aDealIsSharedAsItsTitleAndLink() = with(rule) {
        home()
        tap("Wireless Earbuds Only", substring = true)
        onAllNodes(hasContentDescription("") and hasClickAction()).fetchSemanticsNodes()
            .maxBy { it.boundsInRoot.left }.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
        val chooser = started()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The share intent sits inside the chooser, and its subject and text must be the deal's
        // title and link.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Wireless Earbuds Only \$19.99 (Reg. \$49.99)", share.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals(base + "wireless-earbuds-deal/", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aDealsCommentsOpenFromItsPage() = with(rule) {
        home()
        tap("Wireless Earbuds Only", substring = true)
        onNode(hasContentDescription("Comments") and hasClickAction()).performClick()
        settle(3000)
        assertTrue(shows("COMMENTS"))
        // The deal is expected to open with two seeded comments.
        assertTrue("the two seeded comments", shows("@Demo User") && shows("@Site Editor"))
    }

    @Test
    fun linksInADealOpenTheSitesOwnPagesInTheAppAndOthersInTheBrowser() = with(rule) {
        home()
        tap("Wireless Earbuds Only", substring = true)
        val post = webView()
        // shouldOverrideUrlLoading is called on the UI thread with each URL, as a tap on a link in
        // the post would call it.
        runOnUiThread { post.webViewClient.shouldOverrideUrlLoading(post, "https://shop.example/earbuds") }
        settle()
        // This URL must load in the app's own WebView, so no intent is expected.
        assertEquals("in-app web page", "https://shop.example/earbuds", shadowOf(webView()).lastLoadedUrl)
        back()
        val again = webView()
        runOnUiThread { again.webViewClient.shouldOverrideUrlLoading(again, "https://brand.example/earbuds") }
        settle()
        val browser = started()!!
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // This URL must leave the app as a VIEW intent carrying the same URL.
        assertEquals("https://brand.example/earbuds", browser.dataString)
    }
}

/*
 * Drives My List through the screens, using the AppTest helpers for timing and lookups. Each test
 * registers a fresh Account and seeds its saved deals over the API with hiplist_toggle before the
 * app opens. It then opens the tab logged out and signs in from the prompt through openMyList.
 * Results are checked on screen with waitFor, until and shows, and on the server with saved, which
 * posts myhiplist with the account's cookie. Because every account starts with only its own seeded
 * ids, one test's removals never touch another test's list.
 */
package com.selmerel.android.recipes

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.hasScrollToIndexAction
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Bottom bar → My List: behind the login prompt; page by page, search, remove after confirming, open a deal or its comments. */
class MyListTest : AppTest() {
    /** Opens My List logged out and logs in from its prompt. */
    private fun openMyList(account: Account) {
        // home waits for the MORE tab, so the tab bar exists before MY LIST is tapped; the prompt
        // text confirms the session starts logged out.
        home()
        tap("MY LIST")
        waitFor("You must be logged in to see My List.")
        // logIn waits for exactly two text fields, signs in, waits for Login to go away and closes
        // a drawer left open.
        tap("Log In")
        logIn(account)
    }

    @Test
    fun dealAddedOnItsPageShowsInMyListAndSearchFindsIt() {
        // Deal 5002 is saved server-side while 5003's title is added later from its page, so the
        // list must end up showing one deal from each path.
        val account = Account.register().apply { add("hiplist_toggle", 5002) }
        openMyList(account)
        waitFor("10-Piece Stainless Steel Cookware Set \$59.99")
        // logo leads back to the dashboard, so the second deal is opened from the feed rather than
        // from the list.
        logo()
        tap("Clear Storage Bins 4-Pack Just \$12")
        tap("My List")
        waitFor("In My List")
        // back leaves the deal page for the dashboard before the tab is reopened.
        back()
        tap("MY LIST")
        waitFor("Clear Storage Bins 4-Pack Just \$12", "10-Piece Stainless Steel Cookware Set \$59.99")
        // The lowercase query must match the capitalised title, and the cookware deal must drop
        // out.
        search("storage")
        until("search leaves only the match") {
            shows("Clear Storage Bins 4-Pack Just \$12") && !shows("10-Piece Stainless Steel Cookware Set \$59.99")
        }
    }

    @Test
    fun listsPageByPage() {
        // 35 saved posts: the first page holds 30, the rest come when the list is scrolled to its end.
        val account = Account.register().apply { add("hiplist_toggle", *(5001..5035).toList().toIntArray()) }
        openMyList(account)
        // The earbuds deal is expected on the first page, so this waits for the first load.
        waitFor("Wireless Earbuds Only \$19.99 (Reg. \$49.99)")
        // Index 29 is the last row of the first page; each 3000 ms run gives the append request
        // time to finish before the next scroll or check.
        val list = rule.onNode(hasScrollToIndexAction())
        list.performScrollToIndex(29)
        run(3000)
        list.performScrollToIndex(34)
        run(3000)
        // This title only appears once the second page has arrived.
        waitFor("Coffee Pods 72-Count \$24.99")
    }

    @Test
    fun removingTheLastDealAfterConfirmingShowsTheEmptyState() {
        val account = Account.register().apply { add("hiplist_toggle", 5003) }
        openMyList(account)
        waitFor("Clear Storage Bins 4-Pack Just \$12")
        remove("Clear Storage Bins 4-Pack Just \$12")
        // The dialog title carries a trailing newline, and waitFor matches whole text, so the \n
        // must be included.
        waitFor("Remove from My List?\n")
        tap("Delete")
        until("the empty state") { shows("Your saved deals are stored here", part = true) }
        // The server's own list is checked too, so the delete must reach the server and not just
        // the screen; an empty list is expected to answer with not_found.
        assertTrue(Site.api("option" to "myhiplist", "cookie" to account.cookie).contains("not_found"))
    }

    @Test
    fun dealAndCommentsOpenFromMyList() {
        val account = Account.register().apply { add("hiplist_toggle", 5004) }
        openMyList(account)
        tap("Compact 2-Quart Air Fryer \$39.99 Shipped")
        waitFor("In My List")
        back()
        waitFor("Compact 2-Quart Air Fryer \$39.99 Shipped")
        rule.onNode(hasContentDescription("Comments") and hasAnyAncestor(hasText("Compact 2-Quart Air Fryer \$39.99 Shipped"))).performClick()
        waitFor("COMMENTS", "@Jamie")
    }

    @Test
    fun backFromTheTabWarnsThenCloses() {
        home()
        tap("MY LIST")
        waitFor("You must be logged in to see My List.")
        // The dispatcher is called directly instead of through back(), so only 500 ms pass between
        // the two presses.
        rule.activity.onBackPressedDispatcher.onBackPressed()
        run(500)
        assertTrue(!rule.activity.isFinishing)
        rule.activity.onBackPressedDispatcher.onBackPressed()
        run(500)
        assertTrue(rule.activity.isFinishing)
    }

    /**
     * Each call is a fresh server request, so repeated checks see the current state.
     */
    private fun saved(account: Account) = Site.api("option" to "myhiplist", "cookie" to account.cookie)

    @Test
    fun emptyListShowsTheEmptyStateAndAnEmptySearchNoItem() {
        openMyList(Account.register())
        until("the empty state") { shows("Your saved deals are stored here", part = true) }
        // With nothing saved, a query that matches nothing must replace the empty state with the
        // no-item message.
        search("zzzz")
        waitFor("No Item Found")
    }

    @Test
    fun cancelKeepsADealAndOnlyTheLastRemovalEmptiesTheList() {
        val account = Account.register().apply { add("hiplist_toggle", 5003, 5006) }
        openMyList(account)
        waitFor("Clear Storage Bins 4-Pack Just \$12", "Lipstick 3-Pack Just \$7")
        // Cancel must keep the deal, and the second remove opens the dialog again for the same
        // row.
        remove("Clear Storage Bins 4-Pack Just \$12")
        tap("Cancel")
        remove("Clear Storage Bins 4-Pack Just \$12")
        tap("Delete")
        until("the deal is gone") { !shows("Clear Storage Bins 4-Pack Just \$12") }
        // With the lipstick deal still saved, removing one of two deals must not show the empty
        // state.
        assertFalse(shows("Your saved deals are stored here", part = true))
        assertFalse(saved(account).contains("Clear Storage Bins"))
        assertTrue(saved(account).contains("Lipstick 3-Pack"))
        remove("Lipstick 3-Pack Just \$7")
        tap("Delete")
        until("the empty state") { shows("Your saved deals are stored here", part = true) }
    }

    @Test
    fun removingASearchResultRemovesThatDeal() {
        val account = Account.register().apply { add("hiplist_toggle", 5003, 5006) }
        openMyList(account)
        waitFor("Clear Storage Bins 4-Pack Just \$12", "Lipstick 3-Pack Just \$7")
        search("lipstick")
        until("search leaves only the match") { shows("Lipstick 3-Pack Just \$7") && !shows("Clear Storage Bins 4-Pack Just \$12") }
        remove("Lipstick 3-Pack Just \$7")
        tap("Delete")
        // until polls the server because the delete request may finish after the row is already
        // gone from the screen.
        until("the server dropped the searched deal") { !saved(account).contains("Lipstick 3-Pack") }
        assertTrue(saved(account).contains("Clear Storage Bins"))
    }
}

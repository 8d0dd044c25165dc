/*
 * Checks My Recipes the same way My List is checked, but for saved recipes. Each test registers an
 * Account, seeds it with cookbook_toggle posts, opens the screen from the drawer while logged out
 * and logs in from its prompt. Screen state is read through the AppTest helpers. saved asks the
 * server's mycookbook list with the account's cookie, so each removal is confirmed on both sides.
 */
package com.selmerel.android.recipes

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Drawer → My Recipes: behind the login prompt; search, remove after confirming, open a recipe or its comments. */
class MyRecipesTest : AppTest() {
    /** Opens My Recipes logged out and logs in from its prompt. */
    private fun openMyRecipes(account: Account) {
        home()
        // drawer presses the clickable Search-described button and then taps the entry that lies
        // on screen, so home must already be showing.
        drawer("My Recipes")
        waitFor("You must be logged in to see My Recipe.")
        // The prompt's link text is lowercase, and tap matches it exactly.
        tap("login")
        logIn(account)
    }

    @Test
    fun loginPromptLeadsToTheListWhichSearches() {
        // 5009 is the tacos recipe and 5036 is the ziti, so the search below must leave only one
        // of two rows.
        val account = Account.register().apply { add("cookbook_toggle", 5009, 5036) }
        openMyRecipes(account)
        waitFor("Easy Chicken Tacos", "Easy Baked Ziti")
        search("ziti")
        until("search leaves only the match") { shows("Easy Baked Ziti") && !shows("Easy Chicken Tacos") }
    }

    @Test
    fun removingTheLastRecipeAfterConfirmingShowsTheEmptyState() {
        val account = Account.register().apply { add("cookbook_toggle", 5016) }
        openMyRecipes(account)
        waitFor("Two-Minute Chocolate Mug Cake")
        remove("Two-Minute Chocolate Mug Cake")
        waitFor("Remove from My Recipe?\n")
        tap("Delete")
        until("the empty state") { shows("Your saved recipes are stored here", part = true) }
        // The raw reply is checked for the id 5016 rather than a title, and it is polled because
        // the delete may land after the screen updates.
        until("the server dropped it") { !Site.api("option" to "mycookbook", "cookie" to account.cookie).contains("5016") }
    }

    @Test
    fun recipeAndCommentsOpenFromMyRecipes() {
        val account = Account.register().apply { add("cookbook_toggle", 5009) }
        openMyRecipes(account)
        tap("Easy Chicken Tacos")
        // In My Recipe on the recipe page shows the page knows the recipe is saved.
        waitFor("In My Recipe")
        back()
        waitFor("Easy Chicken Tacos")
        // The Comments icon is picked inside the tacos row, because each row has its own icon.
        rule.onNode(hasContentDescription("Comments") and hasAnyAncestor(hasText("Easy Chicken Tacos"))).performClick()
        waitFor("COMMENTS", "@Casey Morgan")
    }

    private fun saved(account: Account) = Site.api("option" to "mycookbook", "cookie" to account.cookie)

    @Test
    fun emptyCookbookShowsTheEmptyStateAndAnEmptySearchNoItem() {
        openMyRecipes(Account.register())
        until("the empty state") { shows("Your saved recipes are stored here", part = true) }
        search("zzzz")
        // A query on an empty cookbook must give the no-item message instead of the empty-state
        // text.
        waitFor("No Item Found")
    }

    @Test
    fun cancelKeepsARecipeAndOnlyTheLastRemovalEmptiesTheList() {
        val account = Account.register().apply { add("cookbook_toggle", 5009, 5036) }
        openMyRecipes(account)
        waitFor("Easy Chicken Tacos", "Easy Baked Ziti")
        remove("Easy Chicken Tacos")
        // Cancel must keep the recipe; remove then reopens the dialog for the same row.
        tap("Cancel")
        remove("Easy Chicken Tacos")
        tap("Delete")
        until("the recipe is gone") { !shows("Easy Chicken Tacos") }
        // One recipe is still saved, so the empty state must not appear yet.
        assertFalse(shows("Your saved recipes are stored here", part = true))
        assertFalse(saved(account).contains("Easy Chicken Tacos"))
        assertTrue(saved(account).contains("Easy Baked Ziti"))
        remove("Easy Baked Ziti")
        tap("Delete")
        until("the empty state") { shows("Your saved recipes are stored here", part = true) }
    }

    @Test
    fun removingASearchResultRemovesThatRecipe() {
        val account = Account.register().apply { add("cookbook_toggle", 5009, 5036) }
        openMyRecipes(account)
        waitFor("Easy Chicken Tacos", "Easy Baked Ziti")
        search("ziti")
        until("search leaves only the match") { shows("Easy Baked Ziti") && !shows("Easy Chicken Tacos") }
        remove("Easy Baked Ziti")
        tap("Delete")
        // The server is polled until the searched recipe is gone, then the unsearched one must
        // still be saved.
        until("the server dropped the searched recipe") { !saved(account).contains("Easy Baked Ziti") }
        assertTrue(saved(account).contains("Easy Chicken Tacos"))
    }
}

/*
 * Reaches Recipes through the MORE tab and checks the public list against the five seeded titles
 * in recipes. The tests cover search, the Filters categories, a recipe's page, its comments and
 * the end of paging. Only the My Recipes test logs in, with a fresh Account, so adding a recipe
 * leaves the other accounts alone.
 */
package com.selmerel.android.recipes

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** More → Recipes: the recipes, their search, the recipe filter, a recipe's page and its comments. */
class RecipesTest : AppTest() {
    /**
     * The last test compares this list's size with the number of Comments icons on screen.
     */
    private val recipes = listOf("Easy Chicken Tacos", "Two-Minute Chocolate Mug Cake", "Crispy Air Fryer Potatoes",
        "Overnight Oats Five Ways", "Easy Baked Ziti")

    private fun openRecipes() {
        home()
        tap("MORE")
        tap("Recipes")
    }

    @Test
    fun listsAllRecipesAndSearchesThem() {
        openRecipes()
        waitFor(*recipes.toTypedArray())
        search("ziti")
        waitFor("Easy Baked Ziti")
        // waitFor can pass before the list refilters, so until waits for the tacos row to
        // disappear.
        until("search leaves only the match") { !shows("Easy Chicken Tacos") }
    }

    @Test
    fun filterNarrowsRecipesAndSearchesThem() {
        openRecipes()
        tap("Filters")
        waitFor("Desserts", "Dinner Ideas", "Air Fryer", "Breakfast")
        tap("Dinner Ideas")
        waitFor("Easy Chicken Tacos", "Easy Baked Ziti")
        // Dinner Ideas is expected to hold the tacos and the ziti but not the mug cake.
        assertFalse(shows("Two-Minute Chocolate Mug Cake"))
        search("tacos")
        until("search within the filter") { shows("Easy Chicken Tacos") && !shows("Easy Baked Ziti") }
    }

    @Test
    fun recipeAddedOnItsPageShowsInMyRecipes() {
        val account = Account.register()
        home()
        // LOGIN in the drawer opens Login directly, so the session exists before recipes are
        // browsed.
        drawer("LOGIN")
        logIn(account)
        openRecipes()
        tap("Overnight Oats Five Ways")
        tap("My Recipe")
        waitFor("In My Recipe")
        // The two backs leave the recipe page and then the Recipes screen, and logo then reaches
        // the dashboard.
        back()
        back()
        logo()
        drawer("My Recipes")
        waitFor("Overnight Oats Five Ways")
    }

    @Test
    fun recipeCommentsOpenFromTheList() {
        openRecipes()
        waitFor("Easy Chicken Tacos")
        rule.onNode(hasContentDescription("Comments") and hasAnyAncestor(hasText("Easy Chicken Tacos"))).performClick()
        waitFor("COMMENTS", "@Casey Morgan")
    }

    @Test
    fun lastPageEndsTheListAndEmptySearchesSayNothingFound() {
        openRecipes()
        waitFor(*recipes.toTypedArray())
        // Six seconds give paging the chance to add rows; the icon count must still equal five and
        // no Retrying row may appear.
        run(6000)
        assertEquals(recipes.size, rule.onAllNodes(hasContentDescription("Comments")).fetchSemanticsNodes().size)
        assertFalse(shows("Retrying"))
        search("zzzz")
        // The unfiltered search expects No Post Found, while the filtered one expects No Item
        // Found.
        waitFor("No Post Found")
        tap("Filters")
        tap("Desserts")
        waitFor("Two-Minute Chocolate Mug Cake")
        search("zzzz")
        waitFor("No Item Found")
    }
}

package com.selmerel.android.social

import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The restaurant_deals route. Nothing in the app navigates there (and no entry is to be
 * added), so the test sends the home screen's own navigation there, as a link in the app would.
 */
class RestaurantDealsTest : SocialApp() {
    @Test
    fun theListsCardsOpenADealPageAndTheirCommentIconsTheComments() {
        start()
        val home = homeNavigation()
        fun route() = home.currentDestination!!.route!!
        rule.runOnUiThread { home.navigate("restaurant_deals") }
        waitFor("Restaurant Deals")
        val card = "Best Subway Coupon | Buy One Footlong Sub, Get One FREE + More Deals"
        assertTrue(shows("Big 10 Conference64") && shows("Smart Feed of Deals"))
        assertTrue(rule.onAllNodesWithText(card).fetchSemanticsNodes().size >= 2)
        rule.onAllNodesWithText(card)[0].performClick()
        run(2000)
        assertTrue(route().startsWith("dashboard_list_details"))
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        run(1000)
        assertEquals("restaurant_deals", route())
        rule.onAllNodesWithContentDescription("Comments")[0].performClick()
        run(2000)
        assertTrue(route().startsWith("comments/"))
    }
}

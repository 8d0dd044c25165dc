package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.selmerel.android.ui.screens.home.tips.TipFilterScreen
import com.selmerel.android.utils.core.Screen
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * Category ids of the tip filters on the content server. Latest Tips is the tips category itself;
 * Product Reviews and Home Ideas are its subcategories, DIY & Crafts is the DIY category.
 */
internal const val PRODUCT_REVIEWS_CATEGORY_ID = "291386350"
internal const val DIY_CRAFTS_CATEGORY_ID = "3001"
internal const val HOME_IDEAS_CATEGORY_ID = "291386351"

/**
 * Opens the post list of one tip filter (route diy_craft_list/{title}/{id}).
 */
internal class OpenTipFilterList(
    private val navController: NavHostController,
    private val title: String,
    private val categoryId: String
) : () -> Unit {
    override fun invoke() {
        // Encoded so a "/" or "&" in the title stays inside its path segment.
        val encodedTitle = URLEncoder.encode(title, StandardCharsets.UTF_8.toString()).replace("+", " ")
        navController.navigate("${Screen.DIYCRAFTList.route}/$encodedTitle/$categoryId")
    }
}

/**
 * The tip filters (route ontipsfilter): one card per kind of tip, each opening that kind's list.
 */
@Composable
fun onTipsFilterScreen(
    navController: NavHostController,
    startDestination: String
) {
    TipFilterScreen(
        onClickDashBoardScreen = NavigateToStartDestination(navController, startDestination),
        onClickLatestTips = OpenTipFilterList(navController, "Latest Tips", TIPS_CATEGORY_ID),
        onClickProductReviews = OpenTipFilterList(navController, "Product Reviews", PRODUCT_REVIEWS_CATEGORY_ID),
        onClickDIYCraft = OpenTipFilterList(navController, "DIY & Crafts", DIY_CRAFTS_CATEGORY_ID),
        onClickHomeIdeas = OpenTipFilterList(navController, "Home Ideas", HOME_IDEAS_CATEGORY_ID),
        onNavigateBack = PopBackStackAction(navController)
    )
}

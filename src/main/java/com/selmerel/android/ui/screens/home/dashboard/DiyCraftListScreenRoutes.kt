/*
 * Declares the DIY list's two path arguments and the route that reads them and shows
 * DiyCraftScreen. It builds SpecificCategoryListViewModel keyed by the id from the path, the same
 * view model the category list route uses. A post or its comment bubble opens through the same
 * callbacks as that list.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import com.selmerel.android.ui.screens.home.categories.SpecificCategoryListViewModel
import com.selmerel.android.ui.screens.home.diycraft.DiyCraftScreen

/** The list's title. */
val diyTitleArgument: NavArgumentBuilder.() -> Unit = { type = NavType.StringType }

/** The id of the category whose posts are listed. */
val diyIdArgument: NavArgumentBuilder.() -> Unit = { type = NavType.StringType }

/**
 * The DIY & crafts list (route diy_craft_list/{title}/{id}): a category's posts with search; a post
 * opens its page, the bubble its comments.
 */
@Composable
fun diyCraftListScreen(
    navController: NavHostController,
    startDestination: String,
    onHideBottomBar: () -> Unit
) {
    // A plain cast, unlike the deal page's safe cast, so this throws if the owner is not a
    // NavBackStackEntry.
    val backStackEntry = LocalViewModelStoreOwner.current as NavBackStackEntry
    // toString() on a null string gives "null", so a missing title or id becomes the text "null",
    // not an empty string.
    val title = backStackEntry.arguments?.getString("title").toString()
    val id = backStackEntry.arguments?.getString("id").toString()
    // Read outside the viewModel initializer, which cannot read composition locals.
    val context = LocalContext.current
    DiyCraftScreen(
        onClickDashBoardScreen = NavigateToStartDestination(navController, startDestination),
        viewModel = viewModel { SpecificCategoryListViewModel(context, id) },
        onNavigateBack = PopBackStackAction(navController),
        title = title,
        onClickContent = SpecificStoreListOpenPost(onHideBottomBar, navController),
        onClickComment = NavigateToComment(onHideBottomBar, navController)
    )
}

/*
 * Shows one subcategory's deal list. It reads the id and title from the current back stack entry
 * and builds the list's view model through a factory that gets the context and that id. It then
 * gives FilterSubCategoriesList callbacks for the start destination, back, a deal's page and its
 * comments. The two argument builders declare both route parameters as strings, so getString finds
 * them in the entry's arguments.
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
import com.selmerel.android.ui.screens.home.categories.FilterSubCategoriesList
import com.selmerel.android.ui.screens.home.categories.FilterSubCategoriesViewModel
import com.selmerel.android.ui.screens.home.categories.FilterSubCategoriesViewModelFactory

/** The subcategory's id. */
val subCategoryIdArgument: NavArgumentBuilder.() -> Unit = { type = NavType.StringType }

/** The subcategory's title. */
val subCategoryTitleArgument: NavArgumentBuilder.() -> Unit = { type = NavType.StringType }

/**
 * A subcategory's deal list (route subcategoriesfilter/{subcategoryId}/{subcategorytitle}), with
 * search; a deal opens its page, the bubble its comments.
 */
@Composable
fun subCategoriesFilterScreen(
    navController: NavHostController,
    startDestination: String,
    onHideBottomBar: () -> Unit
) {
    // The cast assumes this runs inside a navigation graph, where the view model store owner is
    // this route's back stack entry; anywhere else the cast throws.
    val backStackEntry = LocalViewModelStoreOwner.current as NavBackStackEntry
    val subCategoryId = backStackEntry.arguments?.getString("subcategoryId")
    val subCategoryTitle = backStackEntry.arguments?.getString("subcategorytitle")
    // A missing id becomes the text "null" through toString, so the factory always gets a string,
    // while the screen below still receives the nullable id and title.
    val viewModel: FilterSubCategoriesViewModel = viewModel(
        factory = FilterSubCategoriesViewModelFactory(LocalContext.current, subCategoryId.toString())
    )
    FilterSubCategoriesList(
        onClickDashBoardScreen = NavigateToStartDestination(navController, startDestination),
        title = subCategoryTitle,
        id = subCategoryId,
        viewModel = viewModel,
        onNavigateBack = PopBackStackAction(navController),
        onClickContent = SpecificStoreListOpenPost(onHideBottomBar, navController),
        onClickComment = NavigateToComment(onHideBottomBar, navController)
    )
}

/*
 * Declares the filter-detail path arguments and the route that reads them, builds
 * FilterDetailViewModel through its factory and shows FilterDetailScreen. Unlike the category and
 * DIY routes, back goes through NavigateBack with onHideBottomBar. A recipe opens through
 * NavigateToDealDetail rather than SpecificStoreListOpenPost.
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
import com.selmerel.android.ui.screens.home.filter.FilterDetailScreen
import com.selmerel.android.ui.screens.home.filter.FilterDetailViewModel
import com.selmerel.android.ui.screens.home.filter.FilterDetailViewModelFactory

/**
 * The title the screen shows, read below under the key recipeTitle.
 */
val recipeTitleArgument: NavArgumentBuilder.() -> Unit = { type = NavType.StringType }

/**
 * The id given to the view model factory, read below under the key recipeId.
 */
val recipeIdArgument: NavArgumentBuilder.() -> Unit = { type = NavType.StringType }

/**
 * Route `filterdetails/{recipeTitle}/{recipeId}`: the recipes of one filter, opened as recipes.
 */
@Composable
fun filterDetailScreen(
    navController: NavHostController,
    startDestination: String,
    onHideBottomBar: () -> Unit
) {
    val backStackEntry = LocalViewModelStoreOwner.current as NavBackStackEntry
    // title and id stay nullable and go to the screen as they are. Only the factory gets
    // id.toString(), which is "null" if the argument is missing.
    val title = backStackEntry.arguments?.getString("recipeTitle")
    val id = backStackEntry.arguments?.getString("recipeId")
    // The factory is used only when no FilterDetailViewModel exists yet for this entry, so the id
    // and context matter only on first creation.
    val filterDetailViewModel: FilterDetailViewModel = viewModel(
        factory = FilterDetailViewModelFactory(LocalContext.current, id.toString())
    )
    FilterDetailScreen(
        onClickDashBoardScreen = NavigateToStartDestination(navController, startDestination),
        title = title,
        id = id,
        viewModel = filterDetailViewModel,
        onNavigateBack = NavigateBack(onHideBottomBar, navController),
        onClickContent = NavigateToDealDetail(onHideBottomBar, navController),
        onClickComment = NavigateToComment(onHideBottomBar, navController)
    )
}

package com.selmerel.android.ui.screens.home.dashboard

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import com.selmerel.android.ui.screens.home.categories.SpecificCategoryListScreen
import com.selmerel.android.ui.screens.home.categories.SpecificCategoryListViewModel
import com.selmerel.android.utils.core.Screen

/** The category's title, as HomeScreenCategoryClickLambda puts it in the path. */
val categoryTitleArgument: NavArgumentBuilder.() -> Unit = { type = NavType.StringType }

/** The category's id. */
val categoryIdArgument: NavArgumentBuilder.() -> Unit = { type = NavType.StringType }

/**
 * A category's deal list (route categories_list/{categorytitle}/{categoryId}). Its chips open the
 * category's subcategories (filter/{categoryId}); a deal opens its page, the bubble its comments.
 */
@Composable
fun categoriesListScreen(
    navController: NavHostController,
    startDestination: String,
    onHideBottomBar: () -> Unit,
    context: Context
) {
    // Inside the NavHost the view model store owner is this destination's back stack entry.
    val backStackEntry = LocalViewModelStoreOwner.current as NavBackStackEntry
    val categoryTitle = backStackEntry.arguments?.getString("categorytitle").toString()
    val categoryId = backStackEntry.arguments?.getString("categoryId").toString()
    SpecificCategoryListScreen(
        onClickDashBoardScreen = NavigateToStartDestination(navController, startDestination),
        categoryId = categoryId,
        categoryTitle = categoryTitle,
        onNavigateBack = PopBackStackAction(navController),
        onClickContent = SpecificStoreListOpenPost(onHideBottomBar, navController),
        onClickComment = NavigateToComment(onHideBottomBar, navController),
        onClickFilter = { id -> navController.navigate(Screen.Filter.route + "/" + id) },
        viewModel = viewModel { SpecificCategoryListViewModel(context, categoryId) }
    )
}

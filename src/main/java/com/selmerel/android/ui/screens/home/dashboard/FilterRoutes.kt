package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import com.selmerel.android.ui.screens.home.filter.FilterScreen
import com.selmerel.android.ui.screens.home.filter.FilterViewModel
import com.selmerel.android.utils.core.Screen
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

val filterCategoryIdArgument: NavArgumentBuilder.() -> Unit = { type = NavType.StringType }

val filterCategoryIdArgumentTwo: NavArgumentBuilder.() -> Unit = { type = NavType.StringType }

/**
 * Route `filter/{categoryId}`: 0 lists the recipe categories, any other id that category's
 * subcategories. A chosen recipe filter opens `filterdetails/{title}/{id}`, a chosen subcategory
 * its deal list `subcategoriesfilter/{id}/{title}`.
 */
@Composable
fun filterScreen(
    navController: NavHostController,
    startDestination: String
) {
    val backStackEntry = LocalViewModelStoreOwner.current as NavBackStackEntry
    val categoryId = backStackEntry.arguments?.getString("categoryId").toString()
    val filterViewModel: FilterViewModel = viewModel { FilterViewModel(categoryId) }
    FilterScreen(
        onClickDashBoardScreen = NavigateToStartDestination(navController, startDestination),
        viewModel = filterViewModel,
        onNavigateBack = PopBackStackAction(navController),
        onOpenFilterList = { title, id ->
            // Spaces are kept and everything else is encoded, so a "/" in the title cannot split
            // the route.
            val encodedTitle =
                URLEncoder.encode(title, StandardCharsets.UTF_8.toString()).replace("+", " ")
            navController.navigate(
                route = if (categoryId == "0") "${Screen.FilterDetail.route}/$encodedTitle/$id"
                else "${Screen.SubCategoriesFilter.route}/$id/$encodedTitle"
            )
        }
    )
}

/*
 * Composes the recipe list destination. It builds a RecipeViewModel through a factory that takes
 * the local Context, then hands RecipeListScreen navigation callbacks that all share one
 * navController. Content and comment taps go through NavigateToDealDetail and NavigateToComment,
 * which hide the bottom bar and URL-encode their arguments. Back goes through NavigateBack. The
 * dashboard and filter callbacks navigate without hiding the bottom bar.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.selmerel.android.ui.screens.home.recipe.RecipeListScreen
import com.selmerel.android.ui.screens.home.recipe.RecipeViewModel
import com.selmerel.android.ui.screens.home.recipe.RecipeViewModelFactory

class RecipeListEntryContent(
    private val navController: NavHostController,
    private val startDestination: String,
    private val onHideBottomBar: () -> Unit
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(it: NavBackStackEntry) {
        val context = LocalContext.current
        val recipeViewModelFactory = RecipeViewModelFactory(
            context = context
        )
        // viewModel() keys the instance in the current owner's store, the destination's back stack
        // entry. Recompositions get the same RecipeViewModel, and the factory built above is only
        // used when none exists yet.
        val recipesViewModel : RecipeViewModel = viewModel(factory = recipeViewModelFactory)
        RecipeListScreen(
            onClickDashBoardScreen = NavigateToStartDestination(navController, startDestination),
            viewModel = recipesViewModel,
            onNavigateBack = NavigateBack(onHideBottomBar, navController),
            onClickFilter = NavigateToFilter(navController),
            onClickContent = NavigateToDealDetail(onHideBottomBar, navController),
            onClickComment = NavigateToComment(onHideBottomBar, navController)
        )
    }
}

/**
 * Route `recipes_list`. Inside a NavHost destination the view model store owner is that
 * destination's back stack entry.
 */
@Composable
fun recipesListScreen(
    navController: NavHostController,
    startDestination: String,
    onHideBottomBar: () -> Unit
) {
    // The cast requires composing inside a NavHost destination, whose back stack entry is the view
    // model store owner; elsewhere it throws.
    RecipeListEntryContent(navController, startDestination, onHideBottomBar)(
        LocalViewModelStoreOwner.current as NavBackStackEntry
    )
}

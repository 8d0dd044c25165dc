/*
 * Builds the My Recipes route. It creates a CookBookViewModel from the current context and passes
 * CookBookScreen five callbacks: go to the start destination, go back, open a recipe, open its
 * comments, and log in. The back, recipe and comment callbacks are each given onHideBottomBar. The
 * login callback comes straight from the caller.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.selmerel.android.ui.screens.home.cookbook.CookBookScreen
import com.selmerel.android.ui.screens.home.cookbook.CookBookViewModel

/**
 * Route `mycookbook`: My Recipes, behind the login prompt. Recipes open as recipes.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun myCookBookScreen(
    onClickLogin: () -> Unit,
    navController: NavHostController,
    startDestination: String,
    onHideBottomBar: () -> Unit
) {
    val context = LocalContext.current
    // viewModel scopes the instance to the current store owner, so this lambda runs only when that
    // owner has no CookBookViewModel yet; later recompositions get the same instance.
    val cookBookViewModel: CookBookViewModel = viewModel { CookBookViewModel(context) }
    CookBookScreen(
        onClickDashBoardScreen = NavigateToStartDestination(navController, startDestination),
        onNavigateBack = NavigateBack(onHideBottomBar, navController),
        onClickContent = NavigateToDealDetail(onHideBottomBar, navController),
        onClickComment = NavigateToComment(onHideBottomBar, navController),
        onClickLogin = onClickLogin,
        viewModel = cookBookViewModel
    )
}

/*
 * Builds the restaurant deals page. RestaurantDealsDestination passes RestaurantDealsScreen four
 * callbacks: return to the start route, pop back, open a deal detail and open comments. The last
 * two also get onHideBottomBar. restaurantDealsScreen creates the destination and invokes it with
 * the current back-stack entry.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selmerel.android.ui.screens.home.restaurantdeals.RestaurantDealsScreen

internal class RestaurantDealsDestination(
    private val navController: NavHostController,
    private val startDestination: String,
    private val onHideBottomBar: () -> Unit,
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(navBackStackEntry: NavBackStackEntry) {
        // All four arguments are plain () -> Unit, so reordering them still compiles but silently
        // swaps which action each button runs.
        RestaurantDealsScreen(
            RestaurantDealsNavigateToStart(navController, startDestination),
            RestaurantDealsPopBack(navController),
            RestaurantDealsNavigateToDashboardListDetail(onHideBottomBar, navController),
            RestaurantDealsNavigateToComment(onHideBottomBar, navController),
        )
    }
}

/**
 * The restaurant deals route. Nothing in the app navigates here.
 */
@Composable
fun restaurantDealsScreen(
    navController: NavHostController,
    startDestination: String,
    onHideBottomBar: () -> Unit
) {
    RestaurantDealsDestination(navController, startDestination, onHideBottomBar)(
        LocalViewModelStoreOwner.current as NavBackStackEntry
    )
}

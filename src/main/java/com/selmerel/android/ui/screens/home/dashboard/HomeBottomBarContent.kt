/*
 * Renders the HomeScreen bottom bar by building it from BottomBarProvider with the shared
 * visibility state and nav controller.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

/**
 * Bottom bar implementation for [HomeScreen].
 */
@Composable
internal fun HomeBottomBarContent(
    bottomBarVisibility: MutableState<Boolean>,
    navController: NavHostController,
) {
    // The trailing parentheses invoke BottomBarProvider's result at once, so the bar is drawn
    // inside this composition.
    BottomBarProvider(bottomBarVisibility, navController)()
}

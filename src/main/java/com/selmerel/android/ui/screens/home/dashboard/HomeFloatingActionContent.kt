/*
 * Renders the HomeScreen floating action button by building it from FabContent with the shared
 * visibility state and nav controller.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

/**
 * FAB implementation for [HomeScreen].
 */
@Composable
internal fun HomeFloatingActionContent(
    bottomBarVisibility: MutableState<Boolean>,
    navController: NavHostController,
) {
    // The trailing parentheses invoke FabContent's result at once, so the button is drawn inside
    // this composition.
    FabContent(bottomBarVisibility, navController)()
}

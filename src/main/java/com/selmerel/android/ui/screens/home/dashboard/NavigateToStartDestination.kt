/*
 * Navigates to the given start route with default options, pushing a new entry on each call.
 * Unlike most actions here, it does not call onHideBottomBar.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.navigation.NavHostController

class NavigateToStartDestination(
    private val navController: NavHostController,
    private val startDestination: String
) : () -> Unit {
    override fun invoke() {
        navController.navigate(startDestination)
    }
}

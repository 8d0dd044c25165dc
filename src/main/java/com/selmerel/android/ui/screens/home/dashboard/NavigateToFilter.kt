/*
 * Opens the filter screen with the fixed path argument 0, giving the route Filter.route + "/0".
 * The bottom bar is not hidden.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.navigation.NavHostController

import com.selmerel.android.utils.core.Screen

class NavigateToFilter(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.Filter.route + "/" + 0)
    }
}

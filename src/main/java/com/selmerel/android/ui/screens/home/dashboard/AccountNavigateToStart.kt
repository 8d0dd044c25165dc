/*
 * Wraps navigation to a given route as a no-argument callback, for example a click handler.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.navigation.NavHostController

class AccountNavigateToStart(private val navController: NavHostController, private val startDestination: String) : Function0<Unit> {
    override fun invoke() {
        navController.navigate(startDestination)
    }
}

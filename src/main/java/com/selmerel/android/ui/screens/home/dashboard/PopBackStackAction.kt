/*
 * Back action that pops the top destination from the given controller's back stack.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.navigation.NavHostController

class PopBackStackAction(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}

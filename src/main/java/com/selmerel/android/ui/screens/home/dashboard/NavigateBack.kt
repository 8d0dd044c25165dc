/*
 * Back action that calls onHideBottomBar first, then pops the top destination from navController's
 * back stack.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.navigation.NavHostController

class NavigateBack(
    val onHideBottomBar: () -> Unit,
    val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        onHideBottomBar()
        navController.popBackStack()
    }
}

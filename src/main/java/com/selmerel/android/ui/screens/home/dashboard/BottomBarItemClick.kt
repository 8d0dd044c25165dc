/*
 * Click handler for a bottom navigation item that navigates to the item's route unless that route
 * is dashboard.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.navigation.NavController
import com.selmerel.android.utils.bottomnav.BottomNavItems

class BottomBarItemClick(
    private val item: BottomNavItems,
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        // The dashboard item does not navigate
        if (item.route == "dashboard") return
        // Single-top stops a duplicate copy of the destination on top, and restoreState brings
        // back its saved state.
        navController.navigate(item.route) {
            launchSingleTop = true
            restoreState = true
        }
    }
}

package com.selmerel.android.ui.screens.home.dashboard

import androidx.navigation.NavHostController

import com.selmerel.android.utils.core.Screen

class NavigateToDisclosurePolicy(
    val onHideBottomBar: () -> Unit,
    val navController: NavHostController
) : () -> Unit {
    /**
     * Hides the bottom bar, then opens the privacy policy page, read from the server.
     */
    override fun invoke() {
        onHideBottomBar()
        navController.navigate(Screen.DisclosurePolicy.route)
    }
}

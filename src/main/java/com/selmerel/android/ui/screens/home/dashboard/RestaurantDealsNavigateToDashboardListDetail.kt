package com.selmerel.android.ui.screens.home.dashboard

import androidx.navigation.NavHostController

internal class RestaurantDealsNavigateToDashboardListDetail(
    private val onHideBottomBar: () -> Unit,
    private val navController: NavHostController,
) : () -> Unit {
    /**
     * The bottom bar is hidden before navigating, and nothing here shows it again. The sample
     * cards carry no post, so every argument of the deal page is left empty.
     */
    override fun invoke() {
        NavigateToDetail(onHideBottomBar, navController)("", "0", "", "", "", "", "", "", "", "", "0", "")
    }
}

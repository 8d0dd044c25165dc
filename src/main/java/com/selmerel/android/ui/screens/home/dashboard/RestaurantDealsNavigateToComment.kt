package com.selmerel.android.ui.screens.home.dashboard

import androidx.navigation.NavHostController
import com.selmerel.android.utils.core.Screen

internal class RestaurantDealsNavigateToComment(
    private val onHideBottomBar: () -> Unit,
    private val navController: NavHostController,
) : () -> Unit {
    /**
     * The bottom bar is hidden before navigating, and nothing here shows it again.
     */
    override fun invoke() {
        onHideBottomBar.invoke()
        navController.navigate(Screen.Comment.route)
    }
}

package com.selmerel.android.ui.screens.home.dashboard

import androidx.navigation.NavHostController

internal class RestaurantDealsNavigateToComment(
    private val onHideBottomBar: () -> Unit,
    private val navController: NavHostController,
) : () -> Unit {
    /**
     * The bottom bar is hidden before navigating, and nothing here shows it again. The sample
     * cards carry no post, so the comments route gets a post of its own: no comments, post "0".
     */
    override fun invoke() {
        NavigateToComment(onHideBottomBar, navController)("0", "", "0")
    }
}

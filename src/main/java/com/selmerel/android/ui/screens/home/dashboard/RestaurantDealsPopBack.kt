/*
 * Pops the current entry off the controller's back stack and ignores the Boolean that popBackStack
 * returns.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.navigation.NavHostController

internal class RestaurantDealsPopBack(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}

/*
 * Removes the top back-stack entry through the controller and drops the Boolean that popBackStack
 * returns.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.navigation.NavHostController

internal class ProfilePopBack(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}

/*
 * Navigates to the start route given at construction, adding it on top of the back stack instead
 * of returning to an earlier entry.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.navigation.NavHostController

internal class ProfileNavigateToStart(
    private val navController: NavHostController,
    private val startDestination: String,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(startDestination)
    }
}

package com.selmerel.android.ui.screens.home.dashboard

import androidx.navigation.NavHostController

class NavigateToStartDestination(
    private val navController: NavHostController,
    private val startDestination: String,
) : () -> Unit {
    override fun invoke() {
        // Pushes the start route on top of the stack; existing entries are not popped.
        navController.navigate(startDestination)
    }
}

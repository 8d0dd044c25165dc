/*
 * Wraps navigation to a fixed start route in a no-argument function object, which the categories
 * screen uses for its logo click.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.navigation.NavHostController
import kotlin.jvm.internal.Lambda

/**
 * Navigates to the start destination.
 */
internal class HomeScreenNavigateToStartLambda(
    private val navController: NavHostController,
    private val startDestination: String,
) : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        // No navigation options are set here, unlike the tips route's launchSingleTop.
        navController.navigate(
            route = startDestination,
        )
    }
}

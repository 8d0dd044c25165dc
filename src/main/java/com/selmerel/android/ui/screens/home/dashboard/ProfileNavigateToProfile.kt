/*
 * Navigates to the route of Screen.Profile; with no navigation options, repeated calls push
 * repeated entries onto the back stack.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.navigation.NavHostController
import com.selmerel.android.utils.core.Screen

internal class ProfileNavigateToProfile(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.Profile.route)
    }
}

/*
 * Navigates to the route of Screen.ChangePassword, pushing a new entry onto the back stack each
 * time it is invoked.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.navigation.NavHostController
import com.selmerel.android.utils.core.Screen

internal class ProfileNavigateToChangePassword(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.ChangePassword.route)
    }
}

/*
 * Drawer handler that closes the drawer and opens Settings. Unlike the other drawer handlers, it
 * does not check first whether the drawer is open.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.material.DrawerState
import androidx.navigation.NavHostController
import com.selmerel.android.utils.core.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CloseDrawerToSettings(
    private val scope: CoroutineScope,
    private val navController: NavHostController,
    private val drawerState: DrawerState,
) : () -> Unit {
    override fun invoke() {
        scope.launch { drawerState.close() }
        // No single-top option is set here, so each call adds a Settings destination.
        navController.navigate(route = Screen.Settings.route)
    }
}

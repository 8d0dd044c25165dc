/*
 * Drawer handler that does nothing while the drawer is closed. When it is open, it starts closing
 * the drawer in a coroutine and navigates to the MyCookBook screen.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.material.DrawerState
import androidx.navigation.NavHostController
import com.selmerel.android.utils.core.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CloseDrawerToMyCookBook(
    private val drawerState: DrawerState,
    private val scope: CoroutineScope,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        if (drawerState.isOpen) {
            // close() suspends for the animation, so it is launched and navigation goes ahead
            // without waiting for it.
            scope.launch { drawerState.close() }
            navController.navigate(route = Screen.MyCookBook.route) {
                launchSingleTop = true
            }
        }
    }
}

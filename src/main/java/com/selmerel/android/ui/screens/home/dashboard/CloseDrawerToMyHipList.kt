/*
 * Drawer handler that acts only while the drawer is open. It starts closing the drawer in a
 * coroutine and navigates to the MyHipList screen.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.material.DrawerState
import androidx.navigation.NavHostController
import com.selmerel.android.utils.core.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CloseDrawerToMyHipList(
    private val drawerState: DrawerState,
    private val scope: CoroutineScope,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        if (drawerState.isOpen) {
            scope.launch { drawerState.close() }
            // launchSingleTop avoids a second MyHipList entry when that screen is already on top
            // of the back stack.
            navController.navigate(route = Screen.MyHipList.route) {
                launchSingleTop = true
            }
        }
    }
}

/*
 * Opens the given Material DrawerState; it suspends, so invoke it from a coroutine.
 */
package com.selmerel.android.ui.screens.home.more

import androidx.compose.material.DrawerState

class OpenDrawer(private val drawerState: DrawerState) {
    suspend operator fun invoke() {
        drawerState.open()
    }
}

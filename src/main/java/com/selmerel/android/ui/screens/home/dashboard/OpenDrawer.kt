/*
 * Returns a suspend block that opens the drawer, to be launched in a coroutine because open()
 * suspends.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.material.DrawerState

import kotlinx.coroutines.CoroutineScope

fun OpenDrawer(
    drawerState: DrawerState
): suspend CoroutineScope.() -> Unit {
    return {
        drawerState.open()
    }
}

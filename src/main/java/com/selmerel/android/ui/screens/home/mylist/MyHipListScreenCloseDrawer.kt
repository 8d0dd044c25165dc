/*
 * A suspending action that takes a CoroutineScope and closes the captured drawer, suspending until
 * DrawerState.close returns.
 */
package com.selmerel.android.ui.screens.home.mylist

import androidx.compose.material.DrawerState
import kotlinx.coroutines.CoroutineScope

internal class MyHipListScreenCloseDrawer(
    private val drawerState: DrawerState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        drawerState.close()
    }
}

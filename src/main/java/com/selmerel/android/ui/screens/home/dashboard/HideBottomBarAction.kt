/*
 * Click action that hides the bottom bar by setting the shared visibility state to false.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.runtime.MutableState

class HideBottomBarAction(
    private val bottomBarVisibility: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        bottomBarVisibility.value = false
    }
}

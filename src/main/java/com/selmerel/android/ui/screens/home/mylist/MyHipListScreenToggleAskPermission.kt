/*
 * A no-argument action that flips the shared ask-permission flag, so each call reverses the
 * previous one.
 */
package com.selmerel.android.ui.screens.home.mylist

import androidx.compose.runtime.MutableState

internal class MyHipListScreenToggleAskPermission(
    private val askPermissionState: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        askPermissionState.value =
            !askPermissionState.value
    }
}

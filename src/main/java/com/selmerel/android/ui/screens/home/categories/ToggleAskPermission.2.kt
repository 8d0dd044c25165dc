package com.selmerel.android.ui.screens.home.categories

import androidx.compose.runtime.MutableState

/**
 * Flips the "ask permission" state of the category list screen.
 */
internal class ToggleAskPermission(
    private val askPermissionState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Each call inverts the flag; two calls restore the original value.
        askPermissionState.value = !askPermissionState.value
    }
}

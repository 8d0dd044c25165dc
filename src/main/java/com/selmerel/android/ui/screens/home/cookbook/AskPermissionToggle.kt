/*
 * Flips the shared Boolean state on each call, so it can serve as a no-argument click callback.
 */
package com.selmerel.android.ui.screens.home.cookbook

import androidx.compose.runtime.MutableState

class AskPermissionToggle(
    private val askPermission: MutableState<Boolean>,
) : () -> Unit {
    override operator fun invoke() {
        askPermission.value = !askPermission.value
    }
}

/*
 * Returns a handler that flips the shared askPermission flag on each call.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.runtime.MutableState

fun TogglePermissionAsk(
    askPermission: MutableState<Boolean>,
): () -> Unit {
    return {
        askPermission.value = !askPermission.value
    }
}

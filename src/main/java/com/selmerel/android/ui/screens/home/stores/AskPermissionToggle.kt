/*
 * Wraps a Boolean Compose state as a no-argument function; each call flips the stored value.
 */
package com.selmerel.android.ui.screens.home.stores

import androidx.compose.runtime.MutableState

internal data class AskPermissionToggle(
    private val askPermissionDelegate: MutableState<Boolean>
) : () -> Unit by (
    // Toggle setter
    { askPermissionDelegate.value = !askPermissionDelegate.value }
)

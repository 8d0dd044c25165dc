/*
 * Flips the shared askPermission state on each call, so two calls restore its value.
 */
package com.selmerel.android.ui.screens.home.diycraft

import androidx.compose.runtime.MutableState

class ToggleAskPermission(private val askPermission: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        askPermission.value = !askPermission.value
    }
}

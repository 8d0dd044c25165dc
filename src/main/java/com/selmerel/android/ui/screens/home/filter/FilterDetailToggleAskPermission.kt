/*
 * Flips the shared boolean state each time it is invoked, for use as a no-argument callback.
 */
package com.selmerel.android.ui.screens.home.filter

import androidx.compose.runtime.MutableState

internal class FilterDetailToggleAskPermission(
    private val askPermission: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        val currentValue_ = askPermission.value
        askPermission.value = !currentValue_
    }
}

/*
 * Flips the shared askPermission flag on each call, so two calls restore it.
 */
package com.selmerel.android.ui.screens.home.tips

import androidx.compose.runtime.MutableState

class ToggleAskPermission(
    private val askPermission: MutableState<Boolean>
) : () -> Unit
{
    override fun invoke()
    {
        askPermission.value = !askPermission.value
    }
}

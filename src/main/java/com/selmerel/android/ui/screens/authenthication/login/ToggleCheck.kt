/*
 * Each invocation flips the boolean state it was given, so it fits any no-argument callback.
 */
package com.selmerel.android.ui.screens.authenthication.login

import androidx.compose.runtime.MutableState

internal class ToggleCheck(
    private val isCheck: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isCheck.value = !isCheck.value
    }
}

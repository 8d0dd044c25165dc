/*
 * Each invocation negates the caller-owned visibility flag, so two calls in a row restore its
 * original value.
 */
package com.selmerel.android.ui.screens.authenthication.login

import androidx.compose.runtime.MutableState

internal class TogglePasswordVisibility(
    private val passwordVisibility: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        passwordVisibility.value = !passwordVisibility.value
    }
}

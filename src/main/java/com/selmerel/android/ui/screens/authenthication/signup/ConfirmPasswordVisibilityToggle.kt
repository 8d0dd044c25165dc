/*
 * Flips the shared confirm password visibility flag on each call and can be passed directly as a
 * click callback.
 */
package com.selmerel.android.ui.screens.authenthication.signup

import androidx.compose.runtime.MutableState

class ConfirmPasswordVisibilityToggle(private val confirmPasswordVisibility: MutableState<Boolean>) : () -> Unit{
    override fun invoke() {
        confirmPasswordVisibility.value = !confirmPasswordVisibility.value
    }
}

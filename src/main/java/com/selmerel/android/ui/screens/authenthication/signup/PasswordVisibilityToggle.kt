/*
 * Click callback that inverts the shared password visibility flag; two calls restore the original
 * value.
 */
package com.selmerel.android.ui.screens.authenthication.signup

import androidx.compose.runtime.MutableState

class PasswordVisibilityToggle(private val passwordVisibility: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        passwordVisibility.value = !passwordVisibility.value
    }
}

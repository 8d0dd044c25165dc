/*
 * Used as a plain callback, it hides the in-app URL dialog by setting its state to false.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.runtime.MutableState

/**
 * set Dialog boolean value as false
 *
 */
class CloseUrlInAppDialogAction(
    private val isDialogOpenUrlInApp: MutableState<Boolean>
)
 : () -> Unit {

    override fun invoke() {
        isDialogOpenUrlInApp.value = false
    }
}

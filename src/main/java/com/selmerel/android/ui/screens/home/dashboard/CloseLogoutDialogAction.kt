/*
 * Closes the logout dialog by setting its shared Boolean state to false when invoked.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.runtime.MutableState

class CloseLogoutDialogAction(
    private val isDialogLogout: MutableState<Boolean>
)
 : () -> Unit {

    override fun invoke() {
        isDialogLogout.value = false
    }
}

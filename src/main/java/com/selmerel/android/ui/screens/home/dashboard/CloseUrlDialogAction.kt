/*
 * A zero-argument callable that sets the shared isDialogOpenUrlInApp flag to false; calling it
 * again leaves it false.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.runtime.MutableState

class CloseUrlDialogAction(private val isDialogOpenUrlInApp: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        isDialogOpenUrlInApp.value = false
    }
}

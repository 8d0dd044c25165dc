package com.selmerel.android.ui.screens.home.cookbook

import androidx.compose.runtime.MutableState

/**
 * Toggles the visibility of the "remove dialog" of a CookBook item.
 */
class RemoveDialogCancelAction(
    private val isRemoveDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // A flip, not a close: called while hidden, it shows the dialog.
        isRemoveDialog.value = !isRemoveDialog.value
    }
}

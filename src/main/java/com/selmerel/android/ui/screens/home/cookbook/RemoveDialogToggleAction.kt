package com.selmerel.android.ui.screens.home.cookbook

import androidx.compose.runtime.MutableState

/**
 * Toggles the visibility of the "remove dialog" of a CookBook item.
 */
class RemoveDialogToggleAction(
    private val isRemoveDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Flips rather than sets, so two calls restore the original state.
        isRemoveDialog.value = !isRemoveDialog.value
    }
}

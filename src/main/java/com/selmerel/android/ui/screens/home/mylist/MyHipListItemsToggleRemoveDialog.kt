/*
 * A no-argument action that flips the shared remove-dialog flag, so two calls in a row restore the
 * starting value.
 */
package com.selmerel.android.ui.screens.home.mylist

import androidx.compose.runtime.MutableState

internal class MyHipListItemsToggleRemoveDialog(
    private val isRemoveDialogState: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        isRemoveDialogState.value =
            !isRemoveDialogState.value
    }
}

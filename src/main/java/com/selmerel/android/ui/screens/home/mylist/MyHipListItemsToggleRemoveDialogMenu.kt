/*
 * Flips the shared remove-dialog flag on each call, the same body as
 * MyHipListItemsToggleRemoveDialog, so paired calls cancel out.
 */
package com.selmerel.android.ui.screens.home.mylist

import androidx.compose.runtime.MutableState

internal class MyHipListItemsToggleRemoveDialogMenu(
    private val isRemoveDialogState: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        isRemoveDialogState.value =
            !isRemoveDialogState.value
    }
}

/*
 * Confirms that one post should be removed: each call flips the remove-dialog flag and the
 * visibility flag, then passes the post id to the dismiss callback.
 */
package com.selmerel.android.ui.screens.home.mylist

import androidx.compose.runtime.MutableState

internal class MyHipListItemsRemoveConfirm(
    private val onDismissList: (String) -> Unit,
    private val postId: String,

    private val isRemoveDialogState: MutableState<Boolean>,
    private val isVisibleState: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        isRemoveDialogState.value =
            !isRemoveDialogState.value
        isVisibleState.value = !isVisibleState.value
        // This runs after both flips, so the callback already sees the changed flag values.
        onDismissList.invoke(postId)
    }
}

package com.selmerel.android.ui.screens.home.cookbook

import androidx.compose.runtime.MutableState

/**
 * Toggles the remove dialog and the item's visibility, then reports the removed post.
 */
class DismissListAction(
    private val onDismissList: (postId: String) -> Unit,
    private val postId: String,
    private val isRemoveDialog: MutableState<Boolean>,
    private val isVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Both flags flip rather than clear. With the dialog open and the item shown, this closes
        // the dialog and hides the item.
        isRemoveDialog.value = !isRemoveDialog.value
        isVisible.value = !isVisible.value
        // The removal is reported after both flags change, once per call.
        onDismissList(
            postId,
        )
    }
}

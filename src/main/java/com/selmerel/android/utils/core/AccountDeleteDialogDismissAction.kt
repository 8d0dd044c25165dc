/*
 * Function object whose invoke simply calls the stored dismiss callback.
 */
package com.selmerel.android.utils.core

internal class AccountDeleteDialogDismissAction(
    private val onDialogDismiss: () -> Unit
) : (() -> Unit) {
    override fun invoke() {
        onDialogDismiss()
    }
}

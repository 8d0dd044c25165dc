/*
 * Function object forwarding each invoke call to the stored dismiss callback.
 */
package com.selmerel.android.utils.core

internal class LoginRequiredDialogDismissAction(
    private val onDialogDismiss: () -> Unit
) : (() -> Unit) {
    override fun invoke() {
        onDialogDismiss()
    }
}

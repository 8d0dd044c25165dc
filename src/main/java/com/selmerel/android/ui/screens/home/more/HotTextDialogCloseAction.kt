/*
 * Forwards a close-icon click to the caller's dismiss callback unchanged.
 */
package com.selmerel.android.ui.screens.home.more

internal class HotTextDialogCloseAction (
private val onDialogDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onDialogDismiss()
    }
}

/*
 * Callable object that forwards each invocation to the supplied dismissal callback.
 */
package com.selmerel.android.utils.core

internal class RemoveListWarningDismissAction(
    private val onDialogDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onDialogDismiss()
    }
}

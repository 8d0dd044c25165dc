/*
 * Wraps the delete callback as a function object, forwarding each invoke call to it.
 */
package com.selmerel.android.utils.core

internal class AccountDeleteDialogConfirmAction(
    private val onClickAccountDelete: () -> Unit
) : (() -> Unit) {
    override fun invoke() {
        onClickAccountDelete()
    }
}

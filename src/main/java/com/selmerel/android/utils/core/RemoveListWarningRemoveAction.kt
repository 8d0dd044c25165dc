/*
 * Callable object that forwards each invocation to the supplied removal callback.
 */
package com.selmerel.android.utils.core

internal class RemoveListWarningRemoveAction(
    private val onClickRemove: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClickRemove()
    }
}

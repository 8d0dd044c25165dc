/*
 * Shared singleton function object whose invoke does nothing when called.
 */
package com.selmerel.android.utils.core

internal object LoadingDialogNoOp : (() -> Unit) {
    override fun invoke() {

    }
}

/*
 * Singleton function object; invoking it does nothing and returns Unit.
 */
package com.selmerel.android.utils.core

internal object SelmeRelLabelClickableNoOp : (() -> Unit) {
    override fun invoke() {

    }
}

package com.selmerel.android.utils.core

/**
 * A singleton separate from SelmeRelLabelClickableNoOp. Invoking it does nothing.
 */
internal object SelmeRelLabelClickableOrangeNoOp : (() -> Unit) {
    override fun invoke() {

    }
}

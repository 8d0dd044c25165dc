/*
 * A callback with no arguments that does nothing, for any slot that takes a () -> Unit.
 */
package com.selmerel.android.ui.screens.home.more

object PreviewOfDeviceNoOp1 : Function0<Unit> {
    override fun invoke() {}
}

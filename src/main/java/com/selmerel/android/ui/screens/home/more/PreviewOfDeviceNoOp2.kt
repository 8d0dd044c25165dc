/*
 * A singleton () -> Unit whose invoke does nothing and returns Unit straight away.
 */
package com.selmerel.android.ui.screens.home.more

object PreviewOfDeviceNoOp2 : Function0<Unit> {
    override fun invoke() {}
}

/*
 * A no-argument action that does nothing and returns Unit.
 */
package com.selmerel.android.ui.screens.home.diycraft

object PreviewOfDeviceAction1 : () -> Unit {
    override fun invoke() = Unit
}

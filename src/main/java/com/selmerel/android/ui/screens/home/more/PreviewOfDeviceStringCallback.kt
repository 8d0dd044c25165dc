/*
 * A one-argument callback that takes a String, ignores it and returns Unit.
 */
package com.selmerel.android.ui.screens.home.more

object PreviewOfDeviceStringCallback : Function1<String, Unit> {
    override fun invoke(it: String) {}
}

/*
 * Wraps a no-argument callback as a function object; calling it runs the callback.
 */
package com.selmerel.android.utils.core

internal class OpenUrlInAppClick(
    private val onClickOpenUrlInApp: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClickOpenUrlInApp()
    }
}

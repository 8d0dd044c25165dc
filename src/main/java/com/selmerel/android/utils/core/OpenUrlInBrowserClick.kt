package com.selmerel.android.utils.core

/**
 * Forwards each invocation to the supplied callback and adds nothing of its own.
 */
private class OpenUrlInBrowserClick(
    private val onClickOpenUrlInBrowser: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onClickOpenUrlInBrowser()
    }
}

/*
 * Function object that runs its stored no-argument callback each time it is called.
 */
package com.selmerel.android.utils.core

internal class OpenUrlInBrowserClick(
    private val onClickOpenUrlInBrowser: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onClickOpenUrlInBrowser()
    }
}

/*
 * Wraps a login callback as a function object and invokes it unchanged.
 */
package com.selmerel.android.ui.screens.home.dashboard

class OnLoginClickFirst(
    private val onClickLogin: () -> Unit,
) : () -> Unit {
    override fun invoke() = onClickLogin()
}

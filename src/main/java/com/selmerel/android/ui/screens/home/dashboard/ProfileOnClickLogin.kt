/*
 * Wraps a login callback and runs it once each time it is invoked.
 */
package com.selmerel.android.ui.screens.home.dashboard

internal class ProfileOnClickLogin(
    private val onClickLogin: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClickLogin.invoke()
    }
}

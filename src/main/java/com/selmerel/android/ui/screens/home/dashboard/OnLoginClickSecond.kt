/*
 * Same pass-through as OnLoginClickFirst: each call runs the given login callback.
 */
package com.selmerel.android.ui.screens.home.dashboard

class OnLoginClickSecond(
    private val onClickLogin: () -> Unit,
) : () -> Unit {
    override fun invoke() = onClickLogin()
}

/*
 * A singleton zero-argument callable whose invoke does nothing and returns Unit.
 */
package com.selmerel.android.ui.screens.home.dashboard

object DashBoardNoOpAction : () -> Unit {

    override fun invoke() {

    }
}

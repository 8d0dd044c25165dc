/*
 * A singleton no-argument callback whose invoke does nothing.
 */
package com.selmerel.android.ui.screens.home.comments

internal object NoOpAction : Function0<Unit> {
    override fun invoke(): Unit {
    }
}

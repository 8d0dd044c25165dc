/*
 * Accepts two strings and does nothing, for callbacks needing no action.
 */
package com.selmerel.android.ui.screens.home.stores

internal object NoOpStringCallback2 : Function2<String, String, Unit> {
    override operator fun invoke(p1: String, p2: String) {}
}

/*
 * Accepts three strings and ignores them, serving as an inert callback.
 */
package com.selmerel.android.ui.screens.home.stores

internal object NoOpStringCallback3 : Function3<String, String, String, Unit> {
    override operator fun invoke(p1: String, p2: String, p3: String) {}
}

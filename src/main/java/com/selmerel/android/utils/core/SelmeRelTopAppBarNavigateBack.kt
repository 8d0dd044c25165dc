/*
 * Function object forwarding each invoke call to the stored navigate-back callback.
 */
package com.selmerel.android.utils.core

internal class SelmeRelTopAppBarNavigateBack(
    private val onNavigateBack: () -> Unit
) : (() -> Unit) {
    override fun invoke() {
        onNavigateBack()
    }
}

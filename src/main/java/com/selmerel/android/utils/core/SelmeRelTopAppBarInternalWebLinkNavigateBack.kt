package com.selmerel.android.utils.core

/**
 * Same forwarding as SelmeRelTopAppBarNavigateBack, kept as its own type.
 */
internal class SelmeRelTopAppBarInternalWebLinkNavigateBack(
    private val onNavigateBack: () -> Unit
) : (() -> Unit) {
    override fun invoke() {
        onNavigateBack()
    }
}

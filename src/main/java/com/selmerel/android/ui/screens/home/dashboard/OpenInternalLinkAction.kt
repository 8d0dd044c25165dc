package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.runtime.MutableState

/**
 * Passes the current web URL to the internal link handler.
 */
class OpenInternalLinkAction(
    private val onClickWebInternalLink: (String) -> Unit,
    private val webUrl: MutableState<String>
)
 : () -> Unit {

    /**
     * The URL is read when invoked, not when built, so the latest tapped link is passed.
     */
    override fun invoke() = onClickWebInternalLink(webUrl.value)
}

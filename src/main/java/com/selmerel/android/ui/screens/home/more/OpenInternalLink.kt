/*
 * Passes the URL held in webUrl at click time to the caller's in-app link handler.
 */
package com.selmerel.android.ui.screens.home.more

import androidx.compose.runtime.MutableState

internal class OnOpenInternalLink (
private val onClickInternalLink: (String) -> Unit,
private val webUrl: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        this.onClickInternalLink.invoke(this.webUrl.value.toString())
    }
}

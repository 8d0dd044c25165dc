/*
 * Returns a handler that passes webUrl's value at call time to the in-app link callback.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.runtime.MutableState

fun WebUrlInternalLinkClick(
    onClickInternalLink: (String) -> Unit,
    webUrl: MutableState<String>
): () -> Unit {
    return {
        onClickInternalLink.invoke(webUrl.value)
    }
}

/*
 * Returns a handler that sends whatever url webUrl holds at click time to an ACTION_VIEW activity,
 * so it follows the latest value set by BannerLinkClick.
 */
package com.selmerel.android.ui.screens.home.dashboard

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat

fun OpenWebUrlInBrowser(
    context: Context,
    webUrl: MutableState<String>
): () -> Unit {
    return {
        ContextCompat.startActivity(
            context,
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(webUrl.value)
            ),
            null
        )
    }
}

/*
 * Returns the click handler for a banner link. Without network it only shows a toast. Otherwise it
 * stores the url in the shared webUrl state and routes it either to the in-app link callback or to
 * an external ACTION_VIEW activity.
 */
package com.selmerel.android.ui.screens.home.dashboard

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat

fun BannerLinkClick(
    context: Context,
    onClickInternalLink: (String) -> Unit,
    webUrl: MutableState<String>
): (String) -> Unit {
    return { url ->
            if (isNetworkAvailable(context)){
                    // The url is stored before routing, so both branches, and any later reader of
                    // webUrl such as OpenWebUrlInBrowser, see this same url.
                    webUrl.value = url
                    // Own site links open inside the app, all others in an external browser
                    if (isOwnSiteLink(webUrl.value)
                    ) {
                        onClickInternalLink.invoke(
                            webUrl.value
                        )
                    } else {
                            // Null options start the view intent with default launch behaviour
                            // from the given context.
                            ContextCompat.startActivity(
                                context, Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(webUrl.value)
                                ), null,
                            )
                        }
                    } else {
                            Toast.makeText(context,"No Internet Connection...", Toast.LENGTH_SHORT).show()
            }
    }
}

private fun isOwnSiteLink(url: String): Boolean {
    // A url with no parsable host, such as a relative path, yields null and is treated as an
    // external link.
    val host = Uri.parse(url).host?.lowercase() ?: return false
    // Matches the exact domain or any subdomain: m.selmerel.com matches, nothip2save.com does not.
    return listOf("selmerel.com", "hip.attn.tv").any { domain ->
        host == domain || host.endsWith(".$domain")
    }
}

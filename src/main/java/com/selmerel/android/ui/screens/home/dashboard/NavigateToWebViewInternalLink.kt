/*
 * Opens the in-app web view for a link, hiding the bottom bar and passing the URL-encoded link as
 * one path segment of the route.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.navigation.NavHostController
import com.selmerel.android.utils.core.Screen
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class NavigateToWebViewInternalLink(
    private val onHideBottomBar: () -> Unit,
    private val navController: NavHostController,
) : (String) -> Unit {
    override fun invoke(internalLink: String) {
        onHideBottomBar()
        // Encoding turns slashes in the link into %2F so they cannot split the route.
        URLEncoder.encode(internalLink, StandardCharsets.UTF_8.toString()).also {
            navController.navigate(Screen.WebViewInternalLink.route + "/" + it)
        }
    }
}

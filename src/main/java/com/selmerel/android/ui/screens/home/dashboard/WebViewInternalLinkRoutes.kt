package com.selmerel.android.ui.screens.home.dashboard

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import com.selmerel.android.utils.core.Screen
import com.selmerel.android.utils.core.SelmeRelTopAppBar

// webviewinternallink/{internalLink}: the whole URL, encoded into one path segment.
val internalLinkArgument: NavArgumentBuilder.() -> Unit = { type = NavType.StringType }

/**
 * The in-app web page for the site's own links.
 */
@Composable
fun webViewInternalLinkScreen(onGestureEnabled: (Boolean) -> Unit, navController: NavHostController) {
    // Inside the graph the view model store owner is this route's back stack entry.
    val arguments = (LocalViewModelStoreOwner.current as NavBackStackEntry).arguments
    InternalLinkWebPage(arguments?.getString("internalLink").orEmpty(), onGestureEnabled, navController)
}

/**
 * A web page under the app bar. Links on it open in the same view.
 */
@Composable
fun InternalLinkWebPage(url: String, onGestureEnabled: (Boolean) -> Unit, navController: NavHostController) {
    // The drawer's swipe would take the page's sideways gestures, so it is off while the page is
    // shown and back on when it leaves.
    DisposableEffect(Unit) {
        onGestureEnabled(false)
        onDispose { onGestureEnabled(true) }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        SelmeRelTopAppBar(
            onClickDashBoardScreen = NavigateToStartDestination(navController, Screen.DashBoard.route),
            onNavigateBack = PopBackStackAction(navController)
        )
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    webViewClient = WebViewClient()
                    settings.javaScriptEnabled = true
                    loadUrl(url)
                }
            },
            modifier = Modifier.fillMaxSize()
        )
    }
}

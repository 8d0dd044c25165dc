package com.selmerel.android.ui.screens.home.dashboard

import androidx.navigation.NavHostController

import com.selmerel.android.utils.core.Screen

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class NavigateToInternalLink(
    val onHideBottomBar: () -> Unit,
    val navController: NavHostController
) : (String) -> Unit {
    override fun invoke(it: String) {
        onHideBottomBar()
        // The text alert landing page has its own screen; other links open in the generic web view
        if (it == "https://sms-alerts.example/landing-page") {
            navController.navigate(route = Screen.HotTextAlertWebView.route)
        } else {
            val encodedContent = URLEncoder.encode(it, StandardCharsets.UTF_8.toString())
            navController.navigate(route = Screen.WebViewInternalLink.route + "/" + encodedContent)
        }
    }
}

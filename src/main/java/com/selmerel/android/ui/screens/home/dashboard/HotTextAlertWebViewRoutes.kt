package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

/**
 * The Hot Text alerts sign-up page (More's "Hot Text Alerts", through NavigateToInternalLink).
 */
@Composable
fun hotTextAlertWebViewScreen(onGestureEnabled: (Boolean) -> Unit, navController: NavHostController) {
    InternalLinkWebPage("https://sms-alerts.example/landing-page", onGestureEnabled, navController)
}

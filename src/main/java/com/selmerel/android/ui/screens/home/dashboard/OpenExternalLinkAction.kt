/*
 * Callback that opens the URL held in webUrl with whichever app handles ACTION_VIEW for it.
 */
package com.selmerel.android.ui.screens.home.dashboard

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat

/**
 * Opens the current web URL in an external app.
 */
class OpenExternalLinkAction(
    private val context: Activity,
    private val webUrl: MutableState<String>
)
 : () -> Unit {

    override fun invoke() {
        // webUrl.value is read here rather than in the constructor, so each call uses the URL most
        // recently stored.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(webUrl.value))
        ContextCompat.startActivity(context, intent, null)
    }
}

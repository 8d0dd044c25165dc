/*
 * Opens the URL currently held in webUrl in another app by starting a VIEW intent from the given
 * context, reading the state at click time.
 */
package com.selmerel.android.ui.screens.home.more

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat

internal class OpenExternalLink (
private val context: Context,
private val webUrl: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        ContextCompat.startActivity(this.context, Intent("android.intent.action.VIEW", Uri.parse(this.webUrl.value)), null)
    }
}

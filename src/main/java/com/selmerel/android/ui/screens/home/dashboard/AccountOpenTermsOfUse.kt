/*
 * Opens the terms-of-use web page through an ACTION_VIEW intent, so the platform chooses the app
 * that handles it. It is exposed as a no-argument callback.
 */
package com.selmerel.android.ui.screens.home.dashboard

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.content.ContextCompat

class AccountOpenTermsOfUse(private val context: Context) : Function0<Unit> {
    override fun invoke() {
        val launcher = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://deals-site.example/website-terms-of-use/")
        )
        ContextCompat.startActivity(
            context,
            launcher,
            null
        )
    }
}

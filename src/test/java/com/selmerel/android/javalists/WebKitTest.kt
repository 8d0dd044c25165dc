/*
 * Starts WebKitActivity with a bundled asset page and checks its title, the URL given to the web
 * view, the asset's content, and that the back view closes the screen. There is no setUp and no
 * server, since the page comes from the app's assets.
 */
package com.selmerel.android.javalists

import android.content.Intent
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.selmerel.android.Activity.WebKitActivity
import com.selmerel.android.AppRun
import com.selmerel.android.R
import com.selmerel.android.javaauth.JavaAuth.start
import com.selmerel.android.javaauth.JavaAuth.tap
import com.selmerel.android.javaauth.view
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebKitTest {
    @Test
    fun disclosurePolicyFromMoreShowsTheBundledPage() {
        // As More's "Disclosure Policy" row starts it.
        val page = start(WebKitActivity::class.java, Intent()
            .putExtra("link", "file:///android_asset/disclosure.html").putExtra("title", "Disclosure Policy"))
        assertTrue(AppRun.text(page).contains("Disclosure Policy"))
        // Robolectric's web view only records the URL it was given, so the page text is read from
        // the assets separately below.
        assertEquals("file:///android_asset/disclosure.html", shadowOf(page.view<WebView>(R.id.webview)).lastLoadedUrl)
        val html = ApplicationProvider.getApplicationContext<android.app.Application>().assets
            .open("disclosure.html").bufferedReader().readText()
        assertTrue(html.contains("<h2>Disclosure Policy</h2>") && html.contains("affiliate links"))

        // The screen's own back view, not the system Back, must finish it.
        tap(page, R.id.back)
        assertTrue(page.isFinishing)
    }
}

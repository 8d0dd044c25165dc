/*
 * Most tests start through more(card), which launches the app, switches to the MORE tab, scrolls
 * the card into view and taps it. Results are read from Robolectric's queue of started activities
 * (browser intents), the URL the in-app page loaded, the latest toast and the screen text. The
 * failure test uses reflection to repoint RetrofitClient's static Instance at a port with no
 * listener, and restores it in a finally block so later requests reach the server again.
 */
package com.selmerel.android.social

import android.content.Intent
import android.net.ConnectivityManager
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.selmerel.android.network.RetrofitClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket

/** The More tab's cards, links and pages. */
class MoreTabTest : SocialApp() {

    private fun more(card: String) {
        start()
        tab("MORE")
        // performScrollTo comes before the click because lower cards may lie below the visible
        // part of the list. The card text has to match exactly, leading spaces included.
        rule.onNodeWithText(card).performScrollTo().performClick()
        run(1000)
    }

    /**
     * nextStartedActivity removes the intent it returns, so each call sees only activities started
     * since the previous one. The result is null when nothing was started or when the intent is
     * not ACTION_VIEW.
     */
    private fun browserOpened(): String? = shadowOf(rule.activity).nextStartedActivity
        ?.takeIf { it.action == Intent.ACTION_VIEW }?.dataString

    @Test
    fun recipesAndTipsCardsOpenTheirLists() {
        more("Recipes")
        waitFor("Filters")
        assertTrue(texts().contains("Recipes"))
        rule.onNodeWithContentDescription("Back").performClick()
        run(1000)
        rule.onNodeWithText("Tips").performClick()
        waitFor("7 Ways to Organize Your Pantry on a Budget")
    }

    /** The dialog holds a text field, so it is driven through the looper, not the compose rule's idle waits. */
    @Test
    fun hotTextAlertsDialogTakesANumberAndSignsUpOnTheAlertsPage() {
        more("Hot Text Alerts")
        waitFor("Phone Number")
        enter(0, "5551234567")
        assertTrue(shows("5551234567"))
        press("Sign Up")
        until("the alerts page") { loadedUrl() != null }
        assertEquals("https://sms-alerts.example/landing-page", loadedUrl())
        assertTrue("the dialog closed", !shows("Phone Number"))
    }

    @Test
    fun telegramAlertsAskAppOrBrowser() {
        more("Telegram Alerts")
        waitFor("Open URL in")
        press("Browser")
        assertEquals("https://deals-app.example/telegram/", browserOpened())
        // Tapping the card again brings the "Open URL in" chooser back for the second choice.
        rule.onNodeWithText("Telegram Alerts").performClick()
        run(500)
        press("App")
        until("the in-app page") { loadedUrl() != null }
        assertEquals("https://deals-app.example/telegram/", loadedUrl())
    }

    @Test
    fun socialIconsOpenTheirPagesInTheBrowser() {
        more("    Follow Us @")
        rule.onNodeWithContentDescription("facebook").performClick()
        assertEquals("http://www.facebook.com/dealsapp", browserOpened())
        rule.onNodeWithContentDescription("telegram").performClick()
        assertEquals("https://t.me/dealsapp", browserOpened())
    }

    @Test
    fun privacyPolicyAndTermsShowTheServersPages() {
        more("Privacy Policy")
        waitFor("This policy explains what we collect")
        rule.onNodeWithContentDescription("Back").performClick()
        run(500)
        rule.onNodeWithText("Terms & Conditions").performScrollTo().performClick()
        waitFor("Deals, prices and availability are set by the stores")
        assertTrue(texts().contains("Terms & Conditions"))
    }

    /** The request fails (nothing answers at the server's address), then Retry reads the page. */
    @Test
    fun termsShowAnErrorWhenTheRequestFailsAndRetryReadsThePage() {
        start()
        tab("MORE")
        val field = RetrofitClient::class.java.getDeclaredField("Instance").apply { isAccessible = true }
        val real = RetrofitClient.invoke()
        // ServerSocket(0) binds any free port, and use closes the socket at once, which leaves a
        // port with nothing listening.
        val closed = ServerSocket(0).use { it.localPort }
        // newBuilder keeps the client's other settings and changes only the base URL.
        field.set(null, real.newBuilder().baseUrl("http://127.0.0.1:$closed/").build())
        try {
            rule.onNodeWithText("Terms & Conditions").performScrollTo().performClick()
            waitFor("Error Fetching Term and Condition !")
        } finally {
            // The real client is restored before Retry, so the second request reaches the working
            // server.
            field.set(null, real)
        }
        rule.onNodeWithText("Retry!").performClick()
        waitFor("Deals, prices and availability are set by the stores")
    }

    @Test
    fun socialIconsSayWhenThereIsNoConnection() {
        more("    Follow Us @")
        val connectivity = rule.activity.getSystemService(ConnectivityManager::class.java)
        // With a null active network the app reports no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        rule.onNodeWithContentDescription("youtube").performClick()
        assertEquals("No Internet Connection...", toast())
        // A null here confirms that no browser intent was started after the failed tap.
        assertEquals(null, browserOpened())
    }
}

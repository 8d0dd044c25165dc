/*
 * Starts TermsAndConditionsActivity and waits until its content view holds text from the server.
 * It then checks that the text begins with the Privacy Policy heading and contains a known
 * sentence.
 */
package com.selmerel.android.javaauth

import android.widget.TextView
import com.selmerel.android.Activity.TermsAndConditionsActivity
import com.selmerel.android.AppRun
import com.selmerel.android.R
import com.selmerel.android.javaauth.JavaAuth.start
import com.selmerel.android.javaauth.JavaAuth.waitFor
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TermsTest {
    @Before
    fun server() {
        AppRun.server()
    }

    @Test
    fun privacyPolicyIsReadFromTheServer() {
        val terms = start(TermsAndConditionsActivity::class.java)
        val content = terms.view<TextView>(R.id.contentTextView)
        waitFor("the page") { content.text.isNotEmpty() }

        // The loaded text is the failure message, so a mismatch shows what arrived.
        assertTrue(content.text.toString(), content.text.startsWith("Privacy Policy"))
        assertTrue(content.text.contains("This policy explains what we collect"))
    }
}

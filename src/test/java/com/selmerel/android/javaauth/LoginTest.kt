/*
 * Exercises the Login screen started with from = "hipshare" in four cases: a correct login, a
 * wrong password, an empty e-mail and the Facebook button. The server-backed cases wait on the
 * main looper until the screen finishes or a toast appears. They then check the saved preferences
 * and, on success, the profile the server returns for the saved cookie.
 */
package com.selmerel.android.javaauth

import android.content.Intent
import android.widget.EditText
import com.selmerel.android.Activity.Login
import com.selmerel.android.AppRun
import com.selmerel.android.R
import com.selmerel.android.javaauth.JavaAuth.nextStarted
import com.selmerel.android.javaauth.JavaAuth.prefs
import com.selmerel.android.javaauth.JavaAuth.start
import com.selmerel.android.javaauth.JavaAuth.tap
import com.selmerel.android.javaauth.JavaAuth.type
import com.selmerel.android.javaauth.JavaAuth.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Before
    fun server() {
        AppRun.server()
    }

    /**
     * Each test gets its own Login instance, built from the same intent extra.
     */
    private fun login() = start(Login::class.java, Intent().putExtra("from", "hipshare"))

    @Test
    fun emailLoginSavesTheSessionTheServerAccepts() {
        val login = login()
        type(login, R.id.email_login, "demo@example.com")
        type(login, R.id.password_login, "demo1234")
        tap(login, R.id.emailsignup)
        waitFor("login") { login.isFinishing }

        assertEquals("Demo User", prefs.getString("displayname"))
        assertNotEquals("", prefs.getString("avatar"))
        assertEquals("demo@example.com", JavaAuth.profile().getJSONObject("result").getString("email"))
    }

    @Test
    fun wrongPasswordIsRefused() {
        val login = login()
        type(login, R.id.email_login, "demo@example.com")
        type(login, R.id.password_login, "wrongpass1")
        tap(login, R.id.emailsignup)
        // The wait is on any toast rather than a specific text, so a different message fails at
        // the assertion below instead of timing out.
        waitFor("the server's answer") { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("Invalid Username or Password", ShadowToast.getTextOfLatestToast())
        assertFalse(prefs.getBoolean("login"))
        assertFalse(login.isFinishing)
    }

    @Test
    fun emptyEmailIsAskedFor() {
        val login = login()
        type(login, R.id.password_login, "demo1234")
        // No wait follows. The field's error is expected to be set once tap has idled the main
        // looper, and the screen must stay open.
        tap(login, R.id.emailsignup)

        assertEquals("Please Enter Email.", login.view<EditText>(R.id.email_login).error.toString())
        assertFalse(login.isFinishing)
    }

    @Test
    fun facebookButtonOpensFacebookLogin() {
        val login = login()
        tap(login, R.id.fbsignup)

        assertEquals("com.facebook.FacebookActivity", nextStarted(login)!!.component!!.className)
    }
}

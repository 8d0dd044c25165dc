/*
 * Registers a new account through the screens. Login's register button leads to RegisterActivity,
 * the filled form is submitted, and the Login that registration starts is used to sign in with the
 * same details. That login must open Main2Activity and save the display name typed at
 * registration.
 */
package com.selmerel.android.javaauth

import android.content.Intent
import com.selmerel.android.Activity.Login
import com.selmerel.android.Activity.Main2Activity
import com.selmerel.android.Activity.RegisterActivity
import com.selmerel.android.AppRun
import com.selmerel.android.R
import com.selmerel.android.javaauth.JavaAuth.nextStarted
import com.selmerel.android.javaauth.JavaAuth.start
import com.selmerel.android.javaauth.JavaAuth.tap
import com.selmerel.android.javaauth.JavaAuth.type
import com.selmerel.android.javaauth.JavaAuth.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RegisterTest {
    @Before
    fun server() {
        AppRun.server()
    }

    @Test
    fun registeredAccountLogsInToTheHub() {
        val login = start(Login::class.java, Intent().putExtra("from", ""))
        tap(login, R.id.register)
        val register = start(RegisterActivity::class.java, nextStarted(login)!!)
        // nanoTime makes the e-mail unique on each run, so the server never receives an address it
        // already holds.
        val email = "reg${System.nanoTime()}@example.com"
        type(register, R.id.display_name, "Robin")
        type(register, R.id.email, email)
        type(register, R.id.password, "robin1234")
        tap(register, R.id.register)
        waitFor("registration") { register.isFinishing }

        // The Login started by the finished registration is launched from its own intent, so any
        // extras it carries reach the screen.
        val again = start(Login::class.java, nextStarted(register)!!)
        type(again, R.id.email_login, email)
        type(again, R.id.password_login, "robin1234")
        tap(again, R.id.emailsignup)
        waitFor("login") { again.isFinishing }
        assertEquals(Main2Activity::class.java.name, nextStarted(again)!!.component!!.className)
        assertEquals("Robin", JavaAuth.prefs.getString("displayname"))
    }
}

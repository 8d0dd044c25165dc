/*
 * Follows the forgot-password path from the Login screen. The intent that Login starts on tapping
 * forgot_psw launches ForgotPassword, an e-mail is submitted, and the test checks the confirmation
 * dialog, the toast and the intent the screen starts next. Robolectric does not start the next
 * activity itself, so each hop passes nextStarted's intent to start.
 */
package com.selmerel.android.javaauth

import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import com.selmerel.android.Activity.ForgotPassword
import com.selmerel.android.Activity.Login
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ForgotPasswordTest {
    @Before
    fun server() {
        AppRun.server()
    }

    @Test
    fun resetLinkIsSentAndLoginOpens() {
        val login = start(Login::class.java, Intent().putExtra("from", ""))
        tap(login, R.id.forgot_psw)
        val forgot = start(ForgotPassword::class.java, nextStarted(login)!!)
        type(forgot, R.id.email, "demo@example.com")
        tap(forgot, R.id.resetPassword)
        // A ProgressDialog is also an AlertDialog, so it is excluded. The wait ends only when a
        // different dialog, the confirmation, is the latest one.
        waitFor("the confirmation") { ShadowAlertDialog.getLatestAlertDialog().let { it != null && it !is ProgressDialog } }

        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Please check your email for a confirmation link.", shadowOf(dialog).message.toString())
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        // The expected toast keeps its leading and trailing spaces, so the comparison is exact to
        // that text.
        assertEquals(" A link to reset your password has been sent to demo@example.com. ", ShadowToast.getTextOfLatestToast())
        val next = nextStarted(forgot)!!
        assertEquals(Login::class.java.name, next.component!!.className)
        assertEquals("register", next.getStringExtra("from"))
    }
}

/*
 * Checks the ChangePassword screen end to end. A new account is registered and logged in, then the
 * current and new passwords are submitted and the test waits for the screen to finish. Afterwards
 * the saved cookie must differ, the profile must still answer for the same e-mail, and a fresh
 * login with the new password must return status ok.
 */
package com.selmerel.android.javaauth

import com.selmerel.android.Activity.ChangePassword
import com.selmerel.android.Api.Apiclient
import com.selmerel.android.AppRun
import com.selmerel.android.R
import com.selmerel.android.javaauth.JavaAuth.prefs
import com.selmerel.android.javaauth.JavaAuth.start
import com.selmerel.android.javaauth.JavaAuth.tap
import com.selmerel.android.javaauth.JavaAuth.type
import com.selmerel.android.javaauth.JavaAuth.waitFor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest {
    @Before
    fun server() {
        AppRun.server()
    }

    @Test
    fun newPasswordAndItsCookieAreSaved() {
        val (email, password) = JavaAuth.newAccount()
        JavaAuth.logIn(email, password)
        // The old cookie is read before the change, so the comparison at the end shows that the
        // screen stored a new one.
        val oldCookie = prefs.getString("cookie")
        val change = start(ChangePassword::class.java)
        type(change, R.id.current_pswrd, password)
        type(change, R.id.new_pswrd, "changed123")
        tap(change, R.id.reset)
        waitFor("the change") { change.isFinishing }

        assertNotEquals(oldCookie, prefs.getString("cookie"))
        assertEquals(email, JavaAuth.profile().getJSONObject("result").getString("email"))
        val login = Apiclient.apiInteface("").signinApi("generate_auth_cookie", email, "changed123").execute()
        assertEquals("ok", JSONObject(login.body()!!.string()).getString("status"))
    }
}

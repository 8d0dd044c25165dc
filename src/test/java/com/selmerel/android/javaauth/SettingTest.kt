/*
 * Checks the first two rows of the Setting list, after logging in as the demo user before each
 * test. Tapping row 0 loads the profile into preferences and opens UserProfile; tapping row 1
 * opens ChangePassword. The row helper finds a row's item view by adapter position and taps it.
 */
package com.selmerel.android.javaauth

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.selmerel.android.Activity.ChangePassword
import com.selmerel.android.Activity.Setting
import com.selmerel.android.Activity.UserProfile
import com.selmerel.android.AppRun
import com.selmerel.android.R
import com.selmerel.android.javaauth.JavaAuth.nextStarted
import com.selmerel.android.javaauth.JavaAuth.prefs
import com.selmerel.android.javaauth.JavaAuth.start
import com.selmerel.android.javaauth.JavaAuth.tap
import com.selmerel.android.javaauth.JavaAuth.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingTest {
    @Before
    fun server() {
        AppRun.server()
        JavaAuth.logIn("demo@example.com", "demo1234")
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, and the !!
     * turns that case into a test failure.
     */
    private fun row(setting: Activity, position: Int) =
        tap(setting.view<RecyclerView>(R.id.recycler).findViewHolderForAdapterPosition(position)!!.itemView)

    @Test
    fun profileRowLoadsTheProfileAndOpensIt() {
        val setting = start(Setting::class.java)
        row(setting, 0)
        // The profile comes from the server, so the wait is on the stored e-mail becoming
        // non-empty.
        waitFor("the profile") { prefs.getString("email").isNotEmpty() }

        assertEquals(UserProfile::class.java.name, nextStarted(setting)!!.component!!.className)
        assertEquals("demo@example.com", prefs.getString("email"))
        assertEquals("Costco", prefs.getString("store"))
        assertEquals("1990", prefs.getString("year"))
    }

    @Test
    fun passwordRowOpensChangePassword() {
        val setting = start(Setting::class.java)
        row(setting, 1)

        assertEquals(ChangePassword::class.java.name, nextStarted(setting)!!.component!!.className)
    }
}

/*
 * Edits a new account's profile. After registering and logging in, the first Setting row loads the
 * profile, and the intent it starts opens UserProfile with the account's e-mail and registered
 * name. Edit reveals Save. Names and a favourite store are typed, a birth date is picked in the
 * DatePickerDialog, and after saving the server's profile must hold every edited field.
 */
package com.selmerel.android.javaauth

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.selmerel.android.Activity.Setting
import com.selmerel.android.Activity.UserProfile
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
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class UserProfileTest {
    @Before
    fun server() {
        AppRun.server()
    }

    @Test
    fun editedProfileWithPickedBirthDateIsSaved() {
        val (email, password) = JavaAuth.newAccount()
        JavaAuth.logIn(email, password)
        val setting = start(Setting::class.java)
        tap(setting.view<RecyclerView>(R.id.recycler).findViewHolderForAdapterPosition(0)!!.itemView)
        waitFor("the profile") { JavaAuth.prefs.getString("email").isNotEmpty() }
        val profile = start(UserProfile::class.java, nextStarted(setting)!!)
        assertEquals(email, profile.view<EditText>(R.id.edt_email).text.toString())
        // "New User" is the display name that newAccount registers every account with.
        assertEquals("New User", profile.view<EditText>(R.id.edt_disp_name).text.toString())

        tap(profile, R.id.edit)
        assertEquals(View.VISIBLE, profile.view<View>(R.id.save).visibility)
        type(profile, R.id.edit_firstname, "Jamie")
        type(profile, R.id.edit_lastname, "Rivera")
        type(profile, R.id.edt_fav_store, "ALDI")
        tap(profile, R.id.date)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months count from 0, so month 2 is March. The field therefore shows 1991-3-14
        // and the server stores birth_month 3.
        picker.updateDate(1991, 2, 14)
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE))
        // The expected field text ends with a space, so the comparison matches that format
        // exactly.
        assertEquals("1991-3-14 ", profile.view<EditText>(R.id.date).text.toString())
        tap(profile, R.id.save)
        waitFor("saving") { profile.isFinishing }

        // The profile is read back from the server with the saved cookie, so the check covers what
        // was stored, not just what the screen shows.
        val saved = JavaAuth.profile().getJSONObject("result")
        assertEquals("Jamie", saved.getString("firstname"))
        assertEquals("Rivera", saved.getString("lastname"))
        assertEquals("ALDI", saved.getString("fav_store"))
        assertEquals("14", saved.getString("birth_day"))
        assertEquals("3", saved.getString("birth_month"))
        assertEquals("1991", saved.getString("birth_year"))
    }
}

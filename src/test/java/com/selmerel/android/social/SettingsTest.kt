/*
 * Each test reaches Settings through the drawer's "Settings" entry, then opens one card with
 * open(card). Form fields are addressed by their position among the text-input nodes, top to
 * bottom, and type clears a field before writing to it. Accounts are set up with register and
 * login, and server state is checked afterwards with post(...). Failure cases either run inside
 * against(brokenSite) or repoint RetrofitClient's static Instance at a closed port, restored in a
 * finally block. Success and failure are mostly read from the latest toast.
 */
package com.selmerel.android.social

import android.app.DatePickerDialog
import android.content.DialogInterface
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.selmerel.android.catstore.against
import com.selmerel.android.catstore.brokenSite
import com.selmerel.android.network.RetrofitClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket

/** Settings from the drawer (login required), the profile, the password and deleting the account. */
class SettingsTest : SocialApp() {

    private fun settings() {
        drawer()
        rule.onNodeWithText("Settings").performClick()
        run(1000)
    }

    private fun open(card: String) {
        rule.onNodeWithText(card).performClick()
        run(1500)
    }

    /**
     * The node list is queried again on every call, so an index always refers to the fields
     * currently shown.
     */
    private fun field(index: Int) = rule.onAllNodes(hasSetTextAction())[index]

    private fun type(index: Int, value: String) {
        // Clearing first makes the new value replace the field's text; type(i, "") leaves the
        // field empty.
        field(index).performTextClearance()
        field(index).performTextInput(value)
    }

    @Test
    fun settingsAskALoggedOutUserToLogIn() {
        start()
        settings()
        waitFor("You must be logged in to use this feature.")
        rule.onNodeWithText("Sign In").performClick()
        waitFor("Continue without logging in.")
    }

    @Test
    fun theProfileLoadsFromTheServerAndAnEditWithANewBirthDateShowsAfterReopening() {
        register("profile@example.com", "profile1", "Pro File")
        login("profile@example.com", "profile1")
        settings()
        open("User Profile")
        waitFor("Pro File")
        assertTrue(shows("profile@example.com"))
        type(1, "Pro Edited")
        rule.onNodeWithText("DD/MM/YYYY").performClick()
        run(500)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months are zero-based, so (1992, 2, 5) is 5 March 1992, which the form
        // shows as "05/03/1992" in DD/MM/YYYY.
        picker.updateDate(1992, 2, 5)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        run(500)
        waitFor("05/03/1992")
        rule.onNodeWithText("Submit").performClick()
        waitFor("User Profile")
        // The test waits until Settings is showing before reading the toast.
        until("back on Settings") { shows("Change Password") }
        assertEquals("Profile updated successfully.", toast())
        open("User Profile")
        waitFor("Pro Edited")
        assertTrue(shows("05/03/1992"))
    }

    /** The server answers the profile request with HTTP 500: the loader goes instead of staying up. */
    @Test
    fun aRefusedProfileRequestTakesTheLoaderDown() {
        login("demo@example.com", "demo1234")
        settings()
        against(brokenSite) {
            open("User Profile")
            // No dialog remaining means the loading dialog was dismissed after the HTTP 500.
            rule.onNode(isDialog()).assertDoesNotExist()
            // The title still shows but "Submit" does not, so the form never appeared.
            assertTrue(shows("User Profile") && !shows("Submit"))
        }
    }

    @Test
    fun theProfileChecksEmailAndDisplayName() {
        login("demo@example.com", "demo1234")
        settings()
        open("User Profile")
        waitFor("Demo User")
        // The checks run in order: an empty email, then one with no "@", then an empty display
        // name, each fixed before the next is tried.
        type(0, "")
        rule.onNodeWithText("Submit").performClick()
        assertEquals("Email is required.", toast())
        type(0, "demo.example.com")
        rule.onNodeWithText("Submit").performClick()
        assertEquals("Email is invalid.", toast())
        type(0, "demo@example.com")
        type(1, "")
        rule.onNodeWithText("Submit").performClick()
        assertEquals("Display Name is required.", toast())
        assertTrue("nothing left the screen", shows("Submit"))
    }

    @Test
    fun aWrongCurrentPasswordShowsTheServersMessageAndTheNewPasswordLogsIn() {
        register("password@example.com", "before1", "Pass Word")
        login("password@example.com", "before1")
        settings()
        open("Change Password")
        // Fields are ordered current password (0), new password (1) and confirm (2).
        type(0, "wrong12"); type(1, "after12"); type(2, "after12")
        rule.onNodeWithText("Update").performClick()
        run(1500)
        assertEquals("Current password is incorrect.", toast())
        type(0, "before1")
        rule.onNodeWithText("Update").performClick()
        waitFor("Continue without logging in.")
        assertEquals("Password updated Successfully. Please Login again!", toast())
        enterLogin("password@example.com", "after12")
        until("Home after logging in") { !shows("Continue without logging in.") }
        assertTrue(shows("Logout"))
    }

    @Test
    fun changePasswordChecksItsFieldsInOrder() {
        login("demo@example.com", "demo1234")
        settings()
        open("Change Password")
        // The helper returns the most recent toast after each attempt.
        fun update(current: String, new: String, confirm: String): String? {
            type(0, current); type(1, new); type(2, confirm)
            rule.onNodeWithText("Update").performClick()
            run(300)
            return toast()
        }
        // Each case makes every earlier field valid, so only the field under test fails; for
        // example, "demo1" has 5 characters, below the minimum of 6.
        assertEquals("Current password is required.", update("", "after12", "after12"))
        assertEquals("Current password should be atleast 6 characters.", update("demo1", "after12", "after12"))
        assertEquals("New password is required.", update("demo1234", "", "after12"))
        assertEquals("New password should be atleast 6 characters.", update("demo1234", "after", "after12"))
        assertEquals("Confirm new password is required.", update("demo1234", "after12", ""))
        assertEquals("Confirm new password should be atleast 6 characters.", update("demo1234", "after12", "after"))
        assertEquals("New password should be different from Old Password.", update("demo1234", "demo1234", "demo1234"))
        assertEquals("New password and Confirm Password should be same.", update("demo1234", "after12", "after13"))
        // demo1234 still authenticates on the server, so none of the rejected attempts changed the
        // password.
        assertTrue(post("option" to "generate_auth_cookie", "username" to "demo@example.com", "password" to "demo1234").contains("\"ok\""))
    }

    @Test
    fun deletingTheAccountAfterConfirmingLogsOutAndTheAccountCannotLogIn() {
        register("delete@example.com", "delete1", "Dee Lete")
        login("delete@example.com", "delete1")
        settings()
        open("Delete Account")
        waitFor("Are you sure  you want to delete your account?")
        rule.onNodeWithText("No").performClick()
        run(500)
        // "No" closes the confirmation without deleting anything.
        assertTrue(!shows("Are you sure"))
        open("Delete Account")
        rule.onNodeWithText("Yes").performClick()
        waitFor("Continue without logging in.")
        enterLogin("delete@example.com", "delete1")
        // The deleted account's credentials are refused, and the login screen stays up.
        assertEquals("Invalid username and/or password.", toast())
        assertTrue(shows("Continue without logging in."))
    }

    /** The server answers a password change with a new session; the old one is gone. */
    @Test
    fun afterAPasswordChangeTheAppUsesTheNewSession() {
        register("session@example.com", "before1", "Sess Ion")
        login("session@example.com", "before1")
        settings()
        open("Change Password")
        type(0, "before1"); type(1, "after12"); type(2, "after12")
        rule.onNodeWithText("Update").performClick()
        waitFor("Continue without logging in.")
        rule.onNodeWithText("Continue without logging in.").performClick()
        run(1500)
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        run(1000)
        open("User Profile")
        // The profile loads "Sess Ion" only if the session the app holds after the password change
        // is accepted by the server.
        waitFor("Sess Ion")
        assertTrue(shows("session@example.com"))
    }

    /** The session ends elsewhere (the password changed on the site), so the server refuses the delete. */
    @Test
    fun aFailedDeleteSaysSoAndKeepsTheSettings() {
        register("keep@example.com", "keep123", "Kee P")
        login("keep@example.com", "keep123")
        // The password is changed directly on the server, so the session the app saved at login is
        // no longer valid there.
        val cookie = Regex("\"cookie\":\"([^\"]+)\"").find(post("option" to "generate_auth_cookie", "username" to "keep@example.com", "password" to "keep123"))!!.groupValues[1]
        post("option" to "change_password", "cookie" to cookie, "current_pwd" to "keep123", "new_pwd" to "keep456")
        settings()
        open("Delete Account")
        rule.onNodeWithText("Yes").performClick()
        run(1500)
        assertEquals("User not deleted", toast())
        assertTrue(shows("User Profile") && shows("Delete Account"))
        // keep456 authenticates, so the account survived the refused delete.
        assertTrue(post("option" to "generate_auth_cookie", "username" to "keep@example.com", "password" to "keep456").contains("\"ok\""))
        // Nothing answers at the server's address: the delete is refused the same way.
        val field = RetrofitClient::class.java.getDeclaredField("Instance").apply { isAccessible = true }
        val real = RetrofitClient.invoke()
        // Same technique as the Terms test: a port freed right after binding, so the request
        // cannot connect.
        field.set(null, real.newBuilder().baseUrl("http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/").build())
        try {
            // Clearing the toasts ensures the assertion below reads a toast from this attempt, not
            // the "User not deleted" left by the first one.
            ShadowToast.reset()
            open("Delete Account")
            rule.onNodeWithText("Yes").performClick()
            run(1500)
            assertEquals("User not deleted", toast())
        } finally {
            field.set(null, real)
        }
        // The server doesn't know the old session, so the profile opens with empty fields.
        open("User Profile")
        // "Submit" showing means the profile form opened even though its request had no valid
        // session.
        assertTrue(shows("Submit"))
    }
}

/*
 * Checks log in, sign up, password reset and log out through the app's screens. Each test runs
 * with the compose rule as receiver, so the imported Shell helpers such as home, fill, tap and
 * toast act on it. Outcomes are read from the toast a button produces, from on-screen text, and
 * from cookie(). The tests expect cookie() to be empty when logged out and to contain a colon
 * after a successful login. toastsFor fills the fields in order, taps a button and returns the
 * toast, so each validation case takes one line.
 */
package com.selmerel.android.shell

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.selmerel.android.AppRun
import com.selmerel.android.shell.Shell.cookie
import com.selmerel.android.shell.Shell.fill
import com.selmerel.android.shell.Shell.home
import com.selmerel.android.shell.Shell.logIn
import com.selmerel.android.shell.Shell.openDrawer
import com.selmerel.android.shell.Shell.register
import com.selmerel.android.shell.Shell.settle
import com.selmerel.android.shell.Shell.shows
import com.selmerel.android.shell.Shell.tap
import com.selmerel.android.shell.Shell.tapLink
import com.selmerel.android.shell.Shell.text
import com.selmerel.android.shell.Shell.toast
import com.selmerel.android.ui.screens.MainActivity
import org.junit.Assert.assertEquals
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.semantics.SemanticsActions
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Log in, sign up, forgot password, log out, and the screens that send the user to Login. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AuthTest {
    companion object {
        /**
         * The server is set up once per class before any test, as in AppTest.
         */
        @BeforeClass @JvmStatic fun server() { AppRun.server() }
    }

    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun logInShowsTheServersMessageForAWrongPasswordThenSignsIn() = with(rule) {
        home()
        logIn(password = "wrong-pass")
        // A refused login must leave Login on screen and store no cookie.
        assertEquals("Invalid username and/or password.", toast())
        assertTrue("still on Login", shows("Forgot password?"))
        assertEquals("", cookie())
        fill("demo@example.com", "demo1234")
        tap("Login")
        assertTrue("home", shows("Search"))
        // A colon in the stored cookie is the check that a login result was saved.
        assertTrue("encrypted cookie stored", ':' in cookie())
        openDrawer()
        assertTrue("drawer offers Logout", shows("Logout"))
        // Once logged in, the drawer offers Logout in place of the LOGIN button.
        assertFalse("no LOGIN button", shows("LOGIN"))
    }

    @Test
    fun registerANewAccountThenLogInWithIt() = with(rule) {
        home()
        // register returns the new email; it is expected to use the password entered below.
        val email = register()
        assertEquals("User Registered.", toast())
        assertTrue("on Login", shows("Forgot password?"))
        // The sign-up ends on Login, so the new credentials are entered there.
        fill(email, "secret12")
        tap("Login")
        assertTrue("home", shows("Search"))
        assertTrue(':' in cookie())
    }

    @Test
    fun forgotPasswordSendsTheResetMailAndReturnsToLogin() = with(rule) {
        home()
        openDrawer()
        tap("LOGIN")
        tap("Forgot password?")
        assertTrue(shows("Reset Password"))
        fill("demo@example.com")
        tap("Reset Password")
        // The reset toast names the address entered, and the screen goes back to Login afterwards.
        assertEquals("A link to reset your password has been sent to demo@example.com.", toast())
        assertTrue("back on Login", shows("Remember me"))
    }

    @Test
    fun continueWithoutLoggingInGoesHome() = with(rule) {
        home()
        openDrawer()
        tap("LOGIN")
        tap("Continue without logging in.")
        assertTrue("home", shows("Search") && shows("CATEGORIES"))
        // Skipping login reaches the dashboard without storing any cookie.
        assertEquals("", cookie())
    }

    @Test
    fun logOutFromTheDrawerClearsTheSessionAndOpensLogin() = with(rule) {
        home()
        logIn()
        openDrawer()
        tap("Logout")
        assertTrue(shows("Are you sure you want to logout?", ))
        tap("Ok")
        // Confirming Ok must clear the cookie and open Login.
        assertEquals("", cookie())
        assertTrue("on Login", shows("Forgot password?"))
        tap("Continue without logging in.")
        openDrawer()
        assertTrue("LOGIN is back", shows("LOGIN"))
    }

    @Test
    fun theDealPagesMyListButtonSendsToLoginAndBack() = with(rule) {
        home()
        tap("Clear Storage Bins 4-Pack Just \$12")
        // settle lets the deal page load before its My List button is tapped as a guest.
        settle()
        tap("My List")
        assertTrue(shows("You must be logged in", ))
        // tapLink is used because Sign In sits in the must-log-in text rather than on its own.
        tapLink("Sign In")
        assertTrue("on Login", shows("Forgot password?"))
        fill("demo@example.com", "demo1234")
        tap("Login")
        settle()
        // The screen text is printed so a failure can be read from the test output.
        println(text())
        // After login the app must return to the deal page: My List is shown and the CATEGORIES
        // tab label is not.
        assertTrue("back on the deal page", shows("My List") && !shows("CATEGORIES"))
    }

    /**
     * The fields are filled in screen order, then the button is tapped and the resulting toast is
     * returned, or null if none is shown.
     */
    private fun AppRule.toastsFor(button: String, vararg fields: String): String? {
        fill(*fields)
        tap(button)
        return toast()
    }

    @Test
    fun loginChecksItsFieldsBeforeAskingTheServer() = with(rule) {
        home()
        openDrawer()
        tap("LOGIN")
        // Each case leaves exactly one field wrong, so the toast shows which check runs first;
        // demo1 has five characters, one under the six required.
        assertEquals("Email is required.", toastsFor("Login", "", ""))
        assertEquals("Email is invalid.", toastsFor("Login", "demo", "demo1234"))
        assertEquals("Password is required.", toastsFor("Login", "demo@example.com", ""))
        assertEquals("Password should be atleast 6 characters.", toastsFor("Login", "demo@example.com", "demo1"))
        assertTrue("still on Login", shows("Forgot password?"))
        assertEquals("", cookie())
    }

    @Test
    fun signUpChecksItsFieldsAndShowsTheServersRefusal() = with(rule) {
        home()
        openDrawer()
        tap("LOGIN")
        tapLink("Register here.")
        // The order is display name, email, password, then confirm password.
        assertEquals("User Name is required.", toastsFor("Register", "", "new@example.com", "secret12", "secret12"))
        assertEquals("Email is required.", toastsFor("Register", "New", "", "secret12", "secret12"))
        assertEquals("Email is invalid.", toastsFor("Register", "New", "new@", "secret12", "secret12"))
        assertEquals("Password is required.", toastsFor("Register", "New", "new@example.com", "", "secret12"))
        assertEquals("Password should be atleast 6 characters.", toastsFor("Register", "New", "new@example.com", "abcde", "abcde"))
        // The expected text keeps its double space, since assertEquals compares exactly.
        assertEquals("Confirm Password  is Required.", toastsFor("Register", "New", "new@example.com", "secret12", ""))
        assertEquals("Both Passwords must match.", toastsFor("Register", "New", "new@example.com", "secret12", "secret13"))
        // Every field passes the local checks here, so this refusal comes from the server for an
        // email it already knows.
        assertEquals("An account with this email already exists.",
            toastsFor("Register", "Demo Again", "demo@example.com", "secret12", "secret12"))
        assertTrue("still on Sign Up", shows("Display Name"))
        // Untick the box beside "I want to receive emails from SelmeRel.": it stands for the terms.
        val label = onNodeWithText("I want to receive emails", substring = true, useUnmergedTree = true).fetchSemanticsNode().boundsInRoot
        // The box is the one clickable unmerged node whose right edge is at or left of the label
        // and whose vertical centre lies within the label's height. single() fails if none or
        // several nodes match, and OnClick is invoked directly rather than through a touch.
        onAllNodes(hasClickAction(), useUnmergedTree = true).fetchSemanticsNodes()
            .single { it.boundsInRoot.right <= label.left && it.boundsInRoot.center.y in label.top..label.bottom }
            .config[SemanticsActions.OnClick].action!!.invoke()
        settle()
        // With the box unticked, even valid fields must be refused with the terms message.
        assertEquals("Accept SelmeRel terms and condition to proceed further!",
            toastsFor("Register", "New", "fresh@example.com", "secret12", "secret12"))
    }

    @Test
    fun forgotPasswordChecksTheEmailAndShowsTheServersRefusal() = with(rule) {
        home()
        openDrawer()
        tap("LOGIN")
        tap("Forgot password?")
        assertEquals("Email is empty.", toastsFor("Reset Password", ""))
        assertEquals("Invalid email.", toastsFor("Reset Password", "nobody"))
        // This address passes the format check, so the refusal is the reply for an unknown
        // account.
        assertEquals("Invalid username or email.", toastsFor("Reset Password", "nobody@example.com"))
        assertTrue("still on Forgot Password", shows("Reset Password"))
    }
}

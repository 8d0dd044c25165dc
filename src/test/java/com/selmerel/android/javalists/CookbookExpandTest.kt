/*
 * Drives Cookbook_expand, the recipe list of one category, through listing, searching and saving a
 * recipe while signed out. In the second test, the row's cookbook toggle asks the user to sign in,
 * and Login is started with from "cookbook". After sign-in, the screen finishes and starts itself
 * again with its own title and id. The restarted copy stays open, and a second toggle saves the
 * recipe, which JavaLists.saved reads back from the server.
 */
package com.selmerel.android.javalists

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.selmerel.android.Activity.Cookbook_expand
import com.selmerel.android.Activity.Login
import com.selmerel.android.AppRun
import com.selmerel.android.R
import com.selmerel.android.javaauth.JavaAuth
import com.selmerel.android.javaauth.JavaAuth.nextStarted
import com.selmerel.android.javaauth.JavaAuth.start
import com.selmerel.android.javaauth.JavaAuth.tap
import com.selmerel.android.javalists.JavaLists.list
import com.selmerel.android.javalists.JavaLists.row
import com.selmerel.android.javalists.JavaLists.search
import com.selmerel.android.javalists.JavaLists.settle
import com.selmerel.android.javalists.JavaLists.titles
import com.selmerel.android.utils.SharedPrefUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class CookbookExpandTest {
    @Before
    fun setUp() = JavaLists.setUp()

    /** As StoreAdapter's recipe rows start it: the title and the recipe category id as an Integer. */
    private fun recipes(title: String, id: Int) =
        Intent(ApplicationProvider.getApplicationContext(), Cookbook_expand::class.java)
            .putExtra("title", title).putExtra("categoryid", Integer.valueOf(id))

    @Test
    fun recipesOfACategoryListedAndSearched() {
        val screen = start(Cookbook_expand::class.java, recipes("Dinner Ideas", 4002))
        settle()
        assertTrue(AppRun.text(screen).contains("Dinner Ideas"))
        // Compared as a set because the order the server returns is not part of the check.
        assertEquals(setOf("Easy Chicken Tacos", "Easy Baked Ziti"), titles(screen).toSet())

        search(screen, "ziti")
        assertEquals(listOf("Easy Baked Ziti"), titles(screen))

        search(screen, "pancakes")
        // A search with no match leaves no titled rows; titles drops the untitled loading row, so
        // the result is empty.
        assertEquals(emptyList<String>(), titles(screen))
    }

    @Test
    fun signInFromARowComesBackOnceAndTheRecipeGoesToTheCookbook() {
        // Built through a controller rather than start, so the test can later pause and resume
        // this same instance.
        val controller = Robolectric.buildActivity(Cookbook_expand::class.java, recipes("Desserts", 4001)).setup()
        val screen = controller.get()
        settle()
        val title = "Two-Minute Chocolate Mug Cake"
        // Each call finds the row afresh in the screen it is given, so the same lambda works on
        // the restarted instance.
        val toggle = { s: Cookbook_expand -> tap(row(list(s), title).child<View>(R.id.hiplist_item)) }

        toggle(screen)
        // While signed out, the toggle shows a dialog, and its positive button leads to Login.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE))
        val asked = nextStarted(screen)!!
        assertEquals(Login::class.java.name, asked.component!!.className)
        assertEquals("cookbook", asked.getStringExtra("from"))

        val (email, password) = JavaAuth.newAccount()
        JavaAuth.logIn(email, password, asked)

        // The return from Login is driven by hand. After resume, the screen is expected to finish
        // and start itself again with the same title and id.
        controller.pause().resume()
        assertTrue(screen.isFinishing)
        val again = nextStarted(screen)!!
        assertEquals("Desserts", again.getStringExtra("title"))
        assertEquals(4001, again.getIntExtra("categoryid", 0))

        val signedIn = start(Cookbook_expand::class.java, again)
        settle()
        assertFalse(signedIn.isFinishing)
        // VALUE is one of the flags setUp clears. Together with the screen not finishing, this
        // checks that the restarted screen does not restart a second time.
        assertEquals("", SharedPrefUtil.VALUE)
        toggle(signedIn)
        settle()
        assertEquals(listOf(title), JavaLists.saved("mycookbook"))
    }
}

/*
 * Checks MyCookBook in both states. Signed out, it shows a sign-in prompt whose button starts
 * Login with from "mycookbook" and closes the screen. Signed in, two recipes are saved through the
 * API before the screen opens. The test then searches the list, checks that an unmatched search
 * shows the empty layout and that cancel restores the full list. Finally, the row toggle removes a
 * recipe from both the list and the server.
 */
package com.selmerel.android.javalists

import android.view.View
import com.selmerel.android.Activity.Login
import com.selmerel.android.Activity.MyCookBook
import com.selmerel.android.Api.Apiclient
import com.selmerel.android.AppRun
import com.selmerel.android.R
import com.selmerel.android.javaauth.JavaAuth
import com.selmerel.android.javaauth.JavaAuth.nextStarted
import com.selmerel.android.javaauth.JavaAuth.start
import com.selmerel.android.javaauth.JavaAuth.tap
import com.selmerel.android.javaauth.JavaAuth.waitFor
import com.selmerel.android.javaauth.view
import com.selmerel.android.javalists.JavaLists.list
import com.selmerel.android.javalists.JavaLists.row
import com.selmerel.android.javalists.JavaLists.search
import com.selmerel.android.javalists.JavaLists.settle
import com.selmerel.android.javalists.JavaLists.titles
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyCookBookTest {
    @Before
    fun setUp() = JavaLists.setUp()

    @Test
    fun signedOutUserIsAskedToSignIn() {
        val screen = start(MyCookBook::class.java)
        assertTrue(AppRun.text(screen).contains("Sign in to see your CookBook."))

        tap(screen, R.id.done)
        val login = nextStarted(screen)!!
        assertEquals(Login::class.java.name, login.component!!.className)
        assertEquals("mycookbook", login.getStringExtra("from"))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun savedRecipesListedSearchedAndRemoved() {
        JavaLists.newUser()
        for (id in listOf(5009, 5016))
            // Each call toggles one recipe into the cookbook under the new user's cookie, so the
            // screen has two entries to load without going through the add path that
            // CookbookExpandTest covers.
            Apiclient.apiInteface(JavaAuth.prefs.getString("cookie")).addRemoveHiplist("cookbook_toggle", id, 1).execute()
        // As More's "My CookBook" row starts it.
        val screen = start(MyCookBook::class.java)
        // Polls until titles appear instead of using settle's wait on the progress dialog.
        waitFor("the cookbook") { titles(screen).isNotEmpty() }
        AppRun.run(300)
        assertEquals(setOf("Easy Chicken Tacos", "Two-Minute Chocolate Mug Cake"), titles(screen).toSet())
        // Both the header text and the first row's title must actually be on screen.
        assertTrue(AppRun.text(screen).containsAll(listOf("My CookBook", titles(screen)[0])))

        search(screen, "tacos")
        assertEquals(listOf("Easy Chicken Tacos"), titles(screen))
        search(screen, "ziti")
        // With no match, the empty layout becomes visible and carries the empty message.
        assertEquals(View.VISIBLE, screen.view<View>(R.id.emptylayout).visibility)
        assertTrue(AppRun.text(screen).contains("Your CookBook is empty."))

        // Cancel brings the full list back, so the test waits until both titles are held again.
        tap(screen, R.id.cancel)
        waitFor("the cookbook") { titles(screen).size == 2 }
        AppRun.run(300)
        tap(row(list(screen), "Easy Chicken Tacos").child<View>(R.id.hiplist_item))
        settle()
        assertEquals(listOf("Two-Minute Chocolate Mug Cake"), titles(screen))
        // Checked on the server as well, so the removal is not only in the adapter.
        assertEquals(listOf("Two-Minute Chocolate Mug Cake"), JavaLists.saved("mycookbook"))
    }
}

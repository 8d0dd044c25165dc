/*
 * Opens CommentActivity for deal 5001 after storing the post id, link and count that a deal row
 * saves beforehand. It waits until more than two texts show, then checks both seeded comments and
 * their authors among the trimmed texts.
 */
package com.selmerel.android.javacomments

import com.selmerel.android.Activity.CommentActivity
import com.selmerel.android.AppRun
import com.selmerel.android.javaauth.JavaAuth.prefs
import com.selmerel.android.javaauth.JavaAuth.start
import com.selmerel.android.javaauth.JavaAuth.waitFor
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommentActivityTest {
    @Before
    fun server() {
        AppRun.server()
    }

    @Test
    fun postCommentsAndRepliesShow() {
        // What a deal row saves before it opens the comments.
        prefs.saveInt("postid", 5001)
        // The link is the string that AppRun.server() returns, with the deal's path appended.
        prefs.saveString("link", AppRun.server() + "wireless-earbuds-deal/")
        prefs.saveString("count", "2")
        val comments = start(CommentActivity::class.java)
        // More than two texts on screen is taken as the sign that the comments have loaded.
        waitFor("the comments") { AppRun.text(comments).size > 2 }

        // Comment texts are shown as Html.fromHtml gives them, with the paragraph's line breaks.
        val shown = AppRun.text(comments).map { it.trim() }
        assertTrue(shown.toString(), "Just ordered a pair, thanks for the heads up!" in shown && "Demo User" in shown)
        assertTrue(shown.toString(), "Enjoy them! The case charges over USB-C too." in shown && "Site Editor" in shown)
    }
}

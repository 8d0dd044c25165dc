/*
 * Checks that a reply posted from the comment screen shows up in the reloaded list below the
 * comment it answers, indented deeper than that comment. Each case logs the demo user in first.
 * The test then opens post 5009's comments through the deal screen and taps the reply button on
 * comment 9004's row. It starts ReplyActivity itself from the intent the comment screen asked to
 * start for a result. Once the reply finishes, the test hands its result code and intent back to
 * the comment screen and waits for the new text to appear.
 */
package com.selmerel.android.javacomments

import android.view.View
import com.selmerel.android.Activity.ReplyActivity
import com.selmerel.android.AppRun
import com.selmerel.android.R
import com.selmerel.android.javaauth.JavaAuth
import com.selmerel.android.javaauth.JavaAuth.start
import com.selmerel.android.javaauth.JavaAuth.tap
import com.selmerel.android.javaauth.JavaAuth.type
import com.selmerel.android.javaauth.JavaAuth.waitFor
import com.selmerel.android.javacomments.JavaComments.indent
import com.selmerel.android.javacomments.JavaComments.openComments
import com.selmerel.android.javacomments.JavaComments.row
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReplyActivityTest {
    @Before
    fun server() {
        AppRun.server()
        JavaAuth.logIn("demo@example.com", "demo1234")
    }

    @Test
    fun postedReplyShowsUnderItsCommentInTheReloadedList() {
        val comments = openComments(5009, "recipes/easy-chicken-tacos/")
        tap(row(comments, 9004).findViewById<View>(R.id.comment_reply)!!)
        // The intent the comment screen started for a result is kept, because receiveResult must
        // be given the same intent to route the answer back.
        val request = shadowOf(comments).nextStartedActivityForResult.intent

        val reply = start(ReplyActivity::class.java, request)
        // The nanoTime suffix makes the text unique to this run, so a reply an earlier run left on
        // the server cannot satisfy the wait or the row search.
        val text = "Added lime and it was even better ${System.nanoTime()}"
        type(reply, R.id.reply_text, text)
        tap(reply, R.id.reply_submit)
        waitFor("the reply to be posted") { reply.isFinishing }
        // Robolectric does not deliver the finished activity's result by itself, so it is passed
        // back here, as the platform would pass it to onActivityResult.
        shadowOf(comments).receiveResult(request, shadowOf(reply).resultCode, shadowOf(reply).resultIntent)
        waitFor("the reloaded list") { text in AppRun.text(comments) }

        val shown = AppRun.text(comments)
        // Position in the screen's text stands in for list order: the reply must come after the
        // answered comment's text.
        assertTrue(shown.toString(), shown.indexOf(text) > shown.indexOf("Made these tonight and the whole family loved them."))
        val list = comments.findViewById<android.widget.ListView>(R.id.listview)!!
        // Only rows laid out on screen are searched, so the posted reply has to be visible after
        // the reload.
        val posted = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<android.widget.TextView>(R.id.html_text)!!.text.toString() == text }
        // indent is the card's left margin, so a nested reply must have a larger margin than its
        // parent comment 9004.
        assertTrue(indent(posted) > indent(row(comments, 9004)))
    }
}

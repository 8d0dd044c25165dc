/*
 * Opens a deal's comments through JavaComments.openComments and checks them. Logged out, the
 * seeded comment 9001 and its reply 9002 show in order, the reply indented deeper, with no Report
 * button. Logged in as a new account, reporting 9003 through its dialog must show a toast and make
 * that comment the first in the server's moderated list.
 */
package com.selmerel.android.javacomments

import android.view.View
import android.widget.Button
import com.selmerel.android.Api.Apiclient
import com.selmerel.android.AppRun
import com.selmerel.android.R
import com.selmerel.android.javaauth.JavaAuth
import com.selmerel.android.javaauth.JavaAuth.prefs
import com.selmerel.android.javaauth.JavaAuth.tap
import com.selmerel.android.javaauth.JavaAuth.waitFor
import com.selmerel.android.javacomments.JavaComments.indent
import com.selmerel.android.javacomments.JavaComments.openComments
import com.selmerel.android.javacomments.JavaComments.row
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CommentBaseActivityTest {
    @Before
    fun server() {
        AppRun.server()
    }

    @Test
    fun dealCommentsShowWithTheSeededReplyNested() {
        val comments = openComments(5001, "wireless-earbuds-deal/")

        val text = AppRun.text(comments)
        // Each expected text is mapped to its position in the screen text. The first must be
        // present and the list must be sorted, and a later missing text gives -1 and breaks the
        // order, so all four must show in sequence.
        val shown = listOf("Demo User", "Just ordered a pair, thanks for the heads up!",
            "Site Editor", "Enjoy them! The case charges over USB-C too.").map(text::indexOf)
        assertTrue(text.toString(), shown[0] >= 0 && shown == shown.sorted())
        // indent is compared for the rows of comments 9002 and 9001. A larger value for 9002 means
        // the reply sits under its parent.
        assertTrue(indent(row(comments, 9002)) > indent(row(comments, 9001)))
        assertEquals("logged out, no Report", View.GONE, row(comments, 9001).findViewById<View>(R.id.btnReport)!!.visibility)
    }

    @Test
    fun reportedCommentReachesTheServer() {
        val (email, password) = JavaAuth.newAccount()
        JavaAuth.logIn(email, password)
        val comments = openComments(5004, "compact-air-fryer/")

        tap(row(comments, 9003).findViewById<View>(R.id.btnReport)!!)
        tap(ShadowDialog.getLatestDialog().findViewById<Button>(R.id.save)!!)
        waitFor("the report") { ShadowToast.getTextOfLatestToast() == "Comment has been reported." }

        val moderated = Apiclient.apiInteface(prefs.getString("cookie")).getModeratedComments("moderated_comments").execute()
        val items = JSONObject(moderated.body()!!.string()).getJSONArray("items")
        assertEquals("9003", items.getJSONObject(0).getString("comment_ID"))
    }
}

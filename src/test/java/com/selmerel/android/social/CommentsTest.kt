/*
 * Each test drives the comments screen through the Compose rule and the helpers SocialApp
 * provides: it opens the dashboard, taps the row-th "Comments" icon, then types into the screen's
 * one text field and sends with the icon inside it or the "COMMENT" button. Assertions combine
 * on-screen text, the latest toast and the horizontal screen position of comment text views, which
 * is how nesting is checked. Tests that post first log in, then go through the CATEGORIES tab and
 * the "SelmeRel" icon before opening comments. Several tests also query the server directly with
 * post(...), using the options comments_xml, generate_auth_cookie and moderated_comments, to
 * confirm what the app actually sent.
 */
package com.selmerel.android.social

import android.content.Intent
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.selmerel.android.AppRun
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * A deal's comments, writing, replying and reporting. Posts are written on
 * "Clear Storage Bins" (5003, no seeded comments), so the seeded threads stay as they are.
 */
class CommentsTest : SocialApp() {

    /** The comments of the dashboard's [row]th deal (0: Wireless Earbuds, 5001; 1: Cookware Set, 5002; 2: Clear Storage Bins, 5003). */
    private fun comments(row: Int) {
        // The index [row] below is only valid once at least row + 1 "Comments" icons exist; for
        // example, row 2 needs three, so the test waits for that count first.
        until("the deals") { rule.onAllNodesWithContentDescription("Comments").fetchSemanticsNodes().size > row }
        rule.onAllNodesWithContentDescription("Comments")[row].performClick()
        run(2000)
    }

    /**
     * onNode fails when zero or several nodes match, so this works only while the screen has
     * exactly one text field.
     */
    private val box get() = rule.onNode(hasSetTextAction())
    /**
     * The send icon is found as the clickable node that sits inside the text field's subtree.
     */
    private val send get() = rule.onNode(hasClickAction() and hasAnyAncestor(hasSetTextAction()))

    /** Where the comment showing [text] starts on screen. */
    private fun x(text: String): Int {
        until("the comment \"$text\"") { textView(text) != null }
        // getLocationOnScreen fills [x, y], and index 0 is x. A larger x means the comment starts
        // further right, which is what the indentation checks compare.
        return IntArray(2).also { textView(text)!!.getLocationOnScreen(it) }[0]
    }

    @Test
    fun aDealsCommentsShowWithTheSeededReplyNestedUnderItsParent() {
        start()
        comments(0)
        waitFor("Just ordered a pair, thanks for the heads up!")
        assertTrue(shows("@Demo User") && shows("@Site Editor"))
        assertTrue(shows("Enjoy them! The case charges over USB-C too."))
        assertTrue("the reply is indented under its parent", x("Enjoy them!") > x("Just ordered a pair"))
    }

    @Test
    fun writingACommentLoggedOutAsksToLogIn() {
        start()
        comments(0)
        waitFor("Just ordered a pair")
        // Typing alone, with nothing sent yet, is enough to bring up the login prompt.
        box.performTextInput("Nice")
        waitFor("You must be logged in to use this feature.")
        rule.onNodeWithText("Sign In").performClick()
        waitFor("Continue without logging in.")
    }

    @Test
    fun aLoggedInUserLeavesACommentThatShowsAndRepliesToIt() {
        // register returns the email, and that email is passed straight to login along with the
        // same password.
        login(register("commenter@example.com", "comment1", "Commenter"), "comment1")
        tab("CATEGORIES")
        rule.onNodeWithContentDescription("SelmeRel").performClick()
        run(1000)
        comments(2)
        waitFor("The conversation hasn\u2019t started yet.")
        rule.onNodeWithText("Leave a comment").performClick()
        run(1000)
        box.performTextInput("Are the lids airtight?")
        rule.onNodeWithText("COMMENT").performClick()
        // The test waits for both the comment's text view and a "Reply" button, so the click on
        // the next line finds its node.
        until("the comment shown") { textView("Are the lids airtight?") != null && shows("Reply") }
        rule.onNodeWithText("Reply").performClick()
        run(500)
        box.performTextInput("Answering myself: yes.")
        send.performClick()
        assertTrue("the reply is indented under its parent", x("Answering myself") > x("Are the lids airtight?"))
        val feed = post("option" to "comments_xml", "post_id" to "5003")
        // The first regex takes the id from the comment link that appears at most 600 characters
        // before the comment's text. Without DOT_MATCHES_ALL, '.' does not cross line breaks, so
        // both must sit on one line.
        val first = Regex("#comment-(\\d+)</link>.{0,600}Are the lids airtight\\?").find(feed)!!.groupValues[1]
        // The reply's commentParent must equal the captured id; for example, id 12 must appear as
        // "<h2s:commentParent>12<" within 400 characters after the reply text.
        assertTrue(feed, Regex("Answering myself: yes\\..{0,400}<h2s:commentParent>$first<").containsMatchIn(feed))
    }

    @Test
    fun emptyCommentsAreNotSent() {
        login("demo@example.com", "demo1234")
        tab("CATEGORIES")
        rule.onNodeWithContentDescription("SelmeRel").performClick()
        run(1000)
        comments(0)
        waitFor("Just ordered a pair")
        // Here the send icon is pressed with the box empty. The COMMENT button further down has
        // its own message for the same case.
        send.performClick()
        assertEquals("Comment is required", toast())
        rule.onNodeWithContentDescription("Back").performClick()
        run(500)
        comments(1)
        waitFor("The conversation hasn\u2019t started yet.")
        rule.onNodeWithText("Leave a comment").performClick()
        run(1000)
        rule.onNodeWithText("COMMENT").performClick()
        assertEquals("Comment field is empty", toast())
        // Finding no <item> in deal 5002's feed proves that neither empty attempt reached the
        // server.
        assertTrue(post("option" to "comments_xml", "post_id" to "5002").contains("<item>").not())
    }

    @Test
    fun aReportReachesTheServerAndItsEmailCarriesTheReasonAndLink() {
        login(register("reporter@example.com", "report1", "Reporter"), "report1")
        tab("CATEGORIES")
        rule.onNodeWithContentDescription("SelmeRel").performClick()
        run(1000)
        comments(0)
        waitFor("Just ordered a pair")
        // The report icon is the first clickable node with a blank content description outside the
        // text field, so [0] belongs to the first comment.
        rule.onAllNodes(hasClickAction() and hasContentDescription("") and !hasAnyAncestor(hasSetTextAction()))[0].performClick()
        run(500)
        waitFor("Please select a reason for reporting this comment:")
        rule.onNodeWithText("Spam").performScrollTo().performClick()
        rule.onNodeWithText("Submit").performClick()
        run(1500)
        assertEquals("Comment has been reported successfully...", toast())
        val email = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, email.action)
        // The email body is the chosen reason, a blank line, then the server base URL, the deal's
        // slug and the comment anchor.
        assertEquals("Spam\n\n${AppRun.server()}wireless-earbuds-deal/#comment-9001", email.getStringExtra(Intent.EXTRA_TEXT))
        // A fresh auth cookie for the reporter lets the test read the server's moderated list and
        // find comment 9001 in it.
        val cookie = Regex("\"cookie\":\"([^\"]+)\"").find(post("option" to "generate_auth_cookie", "username" to "reporter@example.com", "password" to "report1"))!!.groupValues[1]
        assertTrue(post("option" to "moderated_comments", "cookie" to cookie).contains("\"9001\""))
    }

    @Test
    fun aReportTheServerRefusesIsNotShownAsDone() {
        start()
        comments(0)
        waitFor("Just ordered a pair")
        rule.onAllNodes(hasClickAction() and hasContentDescription("") and !hasAnyAncestor(hasSetTextAction()))[0].performClick()
        run(500)
        // Submit is pressed without choosing a reason, and while logged out.
        rule.onNodeWithText("Submit").performClick()
        run(1500)
        // A null toast means the success message never appeared.
        assertEquals("logged out, the server takes no report", null, toast())
    }

    @Test
    fun aCommentTheServerRefusesShowsAnErrorAndHidesTheLoader() {
        login("demo@example.com", "demo1234")
        tab("CATEGORIES")
        rule.onNodeWithContentDescription("SelmeRel").performClick()
        run(1000)
        comments(1)
        rule.onNodeWithText("Leave a comment").performClick()
        run(1000)
        // A whitespace-only comment gets past the app's empty check, but the server refuses it,
        // which produces the "error" toast.
        box.performTextInput("   ")
        rule.onNodeWithText("COMMENT").performClick()
        run(2000)
        assertEquals("error", toast())
        // A count of zero indeterminate progress nodes means the loader was taken down after the
        // failure.
        assertEquals("the loader is hidden", 0, rule.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().size)
        assertTrue(shows("COMMENT"))
    }
}

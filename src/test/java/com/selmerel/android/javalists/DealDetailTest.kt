/*
 * Starts DealDetail with the extras a deal row carries. It checks the HTML handed to the web view,
 * the comment count and the post id stored in prefs. Tapping the comment area must start
 * CommentBaseActivity with the deal's link, and a rightward swipe must close the screen.
 * JavaLists.page reads the HTML from the web view's shadow, which records the loaded data instead
 * of rendering it.
 */
package com.selmerel.android.javalists

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import com.selmerel.android.Activity.CommentBaseActivity
import com.selmerel.android.Activity.DealDetail
import com.selmerel.android.AppRun
import com.selmerel.android.R
import com.selmerel.android.javaauth.JavaAuth.nextStarted
import com.selmerel.android.javaauth.JavaAuth.prefs
import com.selmerel.android.javaauth.JavaAuth.start
import com.selmerel.android.javaauth.JavaAuth.tap
import com.selmerel.android.javalists.JavaLists.page
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DealDetailTest {
    @Before
    fun setUp() = JavaLists.setUp()

    @Test
    fun dealPageShowsTheDealOpensCommentsAndClosesOnASwipe() {
        // The link is built on AppRun.server()'s base, so the comments intent can be matched
        // against it exactly.
        val link = AppRun.server() + "wireless-earbuds-deal/"
        // As HeaderAdapter's rows start it for a deal without favourite things.
        val deal = start(DealDetail::class.java, Intent()
            .putExtra("title", "Wireless Earbuds Only \$19.99 (Reg. \$49.99)")
            .putExtra("content", "<p>These wireless earbuds are down to <strong>\$19.99</strong> today.</p>")
            .putExtra("link", link).putExtra("comments", "2")
            .putExtra("dealFlag", AppRun.server() + "wp-content/themes/deals/assets/img/flags/hot.png")
            .putExtra("postid", 5001).putExtra("shipping", "Free shipping for members.").putExtra("thumbnail_img", ""))
        // The first assert passes html as its message, so a failure prints the whole page.
        val html = page(deal).data
        assertTrue(html, html.contains("<h1>Wireless Earbuds Only \$19.99 (Reg. \$49.99)</h1>"))
        assertTrue(html.contains("down to <strong>\$19.99</strong> today."))
        assertTrue(html.contains("Shipping Info</a>") && html.contains("Free shipping for members."))
        assertTrue(html.contains("flags/hot.png"))
        assertTrue(AppRun.text(deal).contains("2"))
        // 5001 is the postid extra above; the screen must have written it into the shared prefs.
        assertEquals(5001, prefs.getInt("postid"))

        tap(deal, R.id.comment_img_layout)
        val comments = nextStarted(deal)!!
        assertEquals(CommentBaseActivity::class.java.name, comments.component!!.className)
        assertEquals(link, comments.getStringExtra("link"))

        // Checked before the swipe, so the isFinishing at the end can only come from the gesture.
        assertFalse(deal.isFinishing)
        val start = SystemClock.uptimeMillis()
        // Four events at y 300: down at x 20, moves to 140 and 260, then up at 380. They are 20 ms
        // apart, so the finger travels 360 px right in 60 ms.
        for ((i, x) in listOf(20f, 140f, 260f, 380f).withIndex()) {
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 3 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            // Each event goes through the activity's dispatchTouchEvent, the same entry point a
            // real touch takes.
            deal.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 20L, action, x, 300f, 0))
        }
        assertTrue(deal.isFinishing)
    }
}

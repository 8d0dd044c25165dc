package com.selmerel.android.javacomments

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.selmerel.android.Activity.CommentBaseActivity
import com.selmerel.android.Activity.DealDetail
import com.selmerel.android.AppRun
import com.selmerel.android.R
import com.selmerel.android.javaauth.JavaAuth.nextStarted
import com.selmerel.android.javaauth.JavaAuth.start
import com.selmerel.android.javaauth.JavaAuth.tap
import com.selmerel.android.javaauth.JavaAuth.waitFor
import com.selmerel.android.javaauth.view
import com.selmerel.android.utils.CommentItemNew

/** Opening a post's comments as the app does: the deal screen's comment button. */
object JavaComments {
    /** The comment screen of the post [postId] at [path] (under the server's address), with its list loaded. */
    fun openComments(postId: Int, path: String): CommentBaseActivity {
        val deal = start(DealDetail::class.java, Intent().putExtra("title", "A deal").putExtra("content", "<p>A deal</p>")
            .putExtra("link", AppRun.server() + path).putExtra("comments", "2").putExtra("dealFlag", "")
            .putExtra("postid", postId).putExtra("shipping", "").putExtra("thumbnail_img", ""))
        tap(deal, R.id.comment_img_layout)
        val comments = start(CommentBaseActivity::class.java, nextStarted(deal)!!)
        waitFor("the comments") { comments.view<ListView>(R.id.listview).count > 0 }
        AppRun.run(500)
        return comments
    }

    /** The row the list shows for comment [id]. */
    fun row(comments: CommentBaseActivity, id: Int): View {
        val list = comments.view<ListView>(R.id.listview)
        val position = (0 until list.count).first { (list.getItemAtPosition(it) as CommentItemNew).itemId == id }
        return list.getChildAt(position - list.firstVisiblePosition)!!
    }

    /** How far a row is indented: its card's left margin. */
    fun indent(row: View): Int = (row.findViewById<View>(R.id.cardComment)!!.layoutParams as ViewGroup.MarginLayoutParams).leftMargin
}

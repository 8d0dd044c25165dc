package com.selmerel.android.ui.screens.home.categories

import android.content.Context
import android.widget.Toast
import com.selmerel.android.ui.screens.home.dashboard.isNetworkAvailable

/**
 * Opens the comments of a post when the device is online, otherwise shows a toast.
 */
internal class CommentClickWithNetworkCheck(
    private val context: Context,
    private val onClickComment: (postNumberOfComment: String, postXmlLink: String) -> Unit,
    private val postNumberOfComment: String,
    private val postXmlLink: String
) : () -> Unit {
    /**
     * The connection is checked on every click, not when this is built, so going offline later
     * still shows the toast.
     */
    override fun invoke() {
        if (isNetworkAvailable(context)) {
            onClickComment(postNumberOfComment, postXmlLink)
        } else {
            Toast.makeText(context, "No Internet Connection...", Toast.LENGTH_SHORT).show()
        }
    }
}

/*
 * Wraps a comment tap as a no-argument callback. It forwards the stored comment count and link
 * only when the network check passes, and otherwise shows a short toast.
 */
package com.selmerel.android.ui.screens.home.dashboard

import android.content.Context
import android.widget.Toast

internal class CommentClickAction(
    private val context: Context,
    private val onClickComment: (String, String) -> Unit,
    private val numberOfComments: String,
    private val xmlLink: String
) : Function0<Unit> {
    override fun invoke() {
        if (isNetworkAvailable(context)) {
            // The count is passed first and the link second, matching the two String parameters of
            // the callback.
            onClickComment(
                numberOfComments,
                xmlLink
            )
        } else {
            Toast.makeText(
                context,
                "No Internet Connection...",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}

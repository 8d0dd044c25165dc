/*
 * Forwards a comment click only when isNetworkAvailable returns true for the given context;
 * otherwise it shows a short toast and the click is dropped.
 */
package com.selmerel.android.ui.screens.home.recipe

import android.content.Context
import android.widget.Toast
import com.selmerel.android.ui.screens.home.dashboard.isNetworkAvailable

internal class RecipeListItemCommentClick(
    private val context: Context,
    private val onClickComment: (
        postNumberOfComment: String,
        postXmlLink: String
    ) -> Unit,
    private val postNumberOfComment: String,
    private val postXmlLink: String
) : () -> Unit {
    override fun invoke() {
        if (isNetworkAvailable(context)) {
            onClickComment.invoke(
                postNumberOfComment,
                postXmlLink
            )
        } else {
            // Nothing is queued here, so the user has to tap again once a connection is back.
            Toast.makeText(context, "No Internet Connection...", Toast.LENGTH_SHORT).show()
        }
    }
}

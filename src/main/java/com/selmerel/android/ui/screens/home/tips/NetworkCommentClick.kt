/*
 * Guards a comment click with a network check: when isNetworkAvailable reports a connection, it
 * forwards the comment count and XML link fixed at construction; otherwise it shows a short toast
 * and calls nothing.
 */
package com.selmerel.android.ui.screens.home.tips

import android.content.Context
import android.widget.Toast
import com.selmerel.android.ui.screens.home.dashboard.isNetworkAvailable

class NetworkCommentClick(
    private val context: Context,
    private val onClickComment: (String, String) -> Unit,
    private val postNumberOfComment: String,
    private val postXmlLink: String
) : () -> Unit
{
    override fun invoke()
    {
        if(isNetworkAvailable(context))
        {
            onClickComment(postNumberOfComment, postXmlLink)
        }
        else
        {
            Toast.makeText(context, "No Internet Connection...", Toast.LENGTH_SHORT).show()
        }
    }
}

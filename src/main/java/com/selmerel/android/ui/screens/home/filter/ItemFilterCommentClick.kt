/*
 * Acts as a no-argument click handler. It passes the post's comment count and XML link to
 * onClickComment only when isNetworkAvailable reports a connection, and otherwise shows a short
 * "No Internet Connection..." toast.
 */
package com.selmerel.android.ui.screens.home.filter

import android.content.Context
import android.widget.Toast
import com.selmerel.android.ui.screens.home.dashboard.isNetworkAvailable

class ItemFilterCommentClick(
    private val context: Context,
    private val onClickComment: (String,String) -> Unit,
    private val postNumberOfComment: String,
    private val postXmlLink: String,
) : () -> Unit {
    override operator fun invoke() {
        if (isNetworkAvailable(context)) {
                onClickComment.invoke(postNumberOfComment, postXmlLink)
         }else{
           Toast.makeText(context,"No Internet Connection...",Toast.LENGTH_SHORT).show()
         }

    }

}

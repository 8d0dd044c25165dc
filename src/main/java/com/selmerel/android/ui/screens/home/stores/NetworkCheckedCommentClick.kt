/*
 * Runs a two-string comment callback only when isNetworkAvailable reports a connection for the
 * given context, and otherwise shows a short offline toast.
 */
package com.selmerel.android.ui.screens.home.stores

import android.content.Context
import android.widget.Toast
import com.selmerel.android.ui.screens.home.dashboard.isNetworkAvailable

/**
 * Comment count and link are fixed at construction, so the callback receives the values captured
 * then.
 */
internal data class NetworkCheckedCommentClick(
    private val context: Context,
    private val onClickComment: (String,String) -> Unit,
    private val postNumberOfComment: String,
    private val postXmlLink: String
) : () -> Unit by (
    // Click delegate: connectivity check + toast on offline
    {
        if (isNetworkAvailable(context)) {
            onClickComment(postNumberOfComment, postXmlLink)
        } else {
            Toast.makeText(context, "No Internet Connection...", Toast.LENGTH_SHORT).show()
        }
    }
)

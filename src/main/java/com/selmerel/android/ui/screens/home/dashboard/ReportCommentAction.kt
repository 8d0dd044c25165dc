/*
 * Builds the text of a comment report and passes it, with the Activity, to
 * SelmeRelOpenReportCommentEmail.
 */
package com.selmerel.android.ui.screens.home.dashboard

import android.app.Activity
import androidx.compose.runtime.MutableState
import com.selmerel.android.utils.core.SelmeRelOpenReportCommentEmail

class ReportCommentAction(
    private val context: Activity,
    private val reportCommentLink: MutableState<String>
)
 : (String) -> Unit  {
    override fun invoke(comment: String) {
        // The comment, a blank line, then the link: "Spam" with link "l" gives "Spam\n\nl".
        val reportedComment = "$comment\n\n${reportCommentLink.value}"
        SelmeRelOpenReportCommentEmail(context, reportedComment)
    }
}

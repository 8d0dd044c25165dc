/*
 * Opens a report email whose body is the user's text, then a blank line, then the reported
 * comment's link.
 */
package com.selmerel.android.ui.screens.home.comments

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selmerel.android.utils.core.SelmeRelOpenReportCommentEmail
import kotlin.jvm.internal.Ref

class SendReportEmailAction(
    private val context: Ref.ObjectRef<Context>,
    private val reportCommentLink: Ref.ObjectRef<MutableState<String>>
) : Function1<String, Unit> {
    override fun invoke(it: String): Unit {
        // The link is read from the shared report state that the report toggle fills in before
        // report mode opens.
        SelmeRelOpenReportCommentEmail(
            context.element,
            it + "\n\n" + reportCommentLink.element.value.toString()
        )
    }
}

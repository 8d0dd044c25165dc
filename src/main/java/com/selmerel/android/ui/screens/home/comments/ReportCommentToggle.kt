package com.selmerel.android.ui.screens.home.comments

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

/**
 * Stores the comment's link and id before flipping report mode, so the report view opens with
 * this comment already set.
 */
internal class ReportCommentToggle(
    private val reportCommentLink: Ref.ObjectRef<MutableState<String>>,
    private val reportCommentId: Ref.ObjectRef<MutableState<String>>,
    private val isReportComment: Ref.ObjectRef<MutableState<Boolean>>
) : Function2<String, String, Unit> {
    override fun invoke(commentid: String, link: String): Unit {
        reportCommentLink.element.value = link
        reportCommentId.element.value = commentid
        isReportComment.element.value = !isReportComment.element.value
    }
}

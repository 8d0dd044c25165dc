/*
 * Renders one row of a lazy comment list by reading the comment at index i from the shared
 * snapshot list and passing its fields to com, together with two callbacks. The report callback
 * records that comment's link and id and flips report mode. The reply callback focuses the input
 * and shows the keyboard. All of this state lives in Ref boxes and MutableState objects owned by
 * the enclosing screen, so writes from either callback are seen across that screen.
 */
package com.selmerel.android.ui.screens.home.comments

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlin.jvm.internal.Ref

class CommentItemContent(
    private val listofStateComments: Ref.ObjectRef<SnapshotStateList<CommentsXML>>,
    private val reportCommentLink: Ref.ObjectRef<MutableState<String>>,
    private val reportCommentId: Ref.ObjectRef<MutableState<String>>,
    private val isReportComment: Ref.ObjectRef<MutableState<Boolean>>,
    private val focusRequester: FocusRequester,
    private val isReplyEnabled: Ref.ObjectRef<MutableState<Boolean>>,
    private val keyboardController: SoftwareKeyboardController?,
    private val postCommentDelegate: MutableState<String>,
    private val commentIdForReplyDelegate: MutableState<String>,
    private val replyPlaceholderDelegate: MutableState<String>
) {
    @Composable
    operator fun invoke(it: LazyItemScope, i: Int) {
        // A null title or commentadmin becomes the text "null", because trim is skipped on null
        // but toString still runs; i must be a valid index into the list.
        com(
            listofStateComments.element[i].title?.trim().toString(),
            listofStateComments.element[i].commentadmin?.trim().toString(),
            listofStateComments.element[i].link.toString(),
            listofStateComments.element[i].pubDate.toString(),
            listofStateComments.element[i].comment.toString(),
            listofStateComments.element[i].commentID.toString(),
            listofStateComments.element[i].commentParentID.toString(),
            listofStateComments.element,
            ReportCommentToggle(reportCommentLink, reportCommentId, isReportComment),
            ReplyClickHandler(
                focusRequester,
                isReplyEnabled,
                keyboardController,
                postCommentDelegate,
                commentIdForReplyDelegate,
                replyPlaceholderDelegate
            )
        )
    }

}

/*
 * Switches the comment input into reply mode for one comment. It clears the draft, focuses the
 * field, records the parent comment id, sets a placeholder naming the author, turns the reply flag
 * on and shows the keyboard.
 */
package com.selmerel.android.ui.screens.home.comments

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlin.jvm.internal.Ref

class ReplyClickHandler(
    private val focusRequester: FocusRequester,
    private val isReplyEnabled: Ref.ObjectRef<MutableState<Boolean>>,
    private val keyboardController: SoftwareKeyboardController?,
    private val postCommentDelegate: MutableState<String>,
    private val commentIdForReplyDelegate: MutableState<String>,
    private val replyPlaceholderDelegate: MutableState<String>
) : Function2<String, String, Unit> {
    override fun invoke(commentid: String, authorname: String): Unit {
        // The draft is cleared so that text typed before the tap is not sent as the reply.
        postCommentDelegate.value = ""
        focusRequester.requestFocus()
        commentIdForReplyDelegate.value = commentid
        replyPlaceholderDelegate.value = "Reply to $authorname"
        isReplyEnabled.element.value = true
        keyboardController?.show()
    }
}

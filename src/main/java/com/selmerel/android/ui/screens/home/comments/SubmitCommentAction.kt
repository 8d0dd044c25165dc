/*
 * Handles the send button of the comment input, which acts as a close button while reply mode is
 * on. For a logged-out user it cancels any reply and toggles the login prompt. For a logged-in
 * user it cancels a reply, shows a toast for an empty draft, or posts the comment. Posting adds an
 * immediate entry to the shared list, sends the comment through the view model, then resets the
 * input to top-level mode.
 */
package com.selmerel.android.ui.screens.home.comments

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.selmerel.android.utils.core.isUserLogin
import com.selmerel.android.utils.sharedpreference.H2SSharedPreference
import java.util.Random
import kotlin.jvm.internal.Ref

class SubmitCommentAction(
    private val isReplyEnabled: Ref.ObjectRef<MutableState<Boolean>>,
    private val focusRequester: FocusRequester,
    private val keyboardController: SoftwareKeyboardController?,
    private val loginmanagement: Ref.ObjectRef<MutableState<Boolean>>,
    private val context: Ref.ObjectRef<Context>,
    private val listofStateComments: Ref.ObjectRef<SnapshotStateList<CommentsXML>>,
    private val viewModel: CommentScreenViewModel,
    private val postid: String,
    private val isLoginRequired: Ref.ObjectRef<MutableState<Boolean>>,
    private val postCommentDelegate: MutableState<String>,
    private val commentIdForReplyDelegate: MutableState<String>,
    private val replyPlaceholderDelegate: MutableState<String>
) : Function0<Unit> {
    override fun invoke(): Unit {
        // After this block runs, the logged-out branch below also runs in the same call and clears
        // loginmanagement again.
        if (isReplyEnabled.element.value && isUserLogin(context.element) == "") {
            postCommentDelegate.value = ""
            focusRequester.freeFocus()
            keyboardController?.hide()
            commentIdForReplyDelegate.value = "0"
            replyPlaceholderDelegate.value = "Leave a comment."
            isReplyEnabled.element.value = false
            loginmanagement.element.value = true
        }
        if (isUserLogin(context.element) != "") {
            // While replying, the button closes reply mode: the draft is discarded rather than
            // posted, and the reply target goes back to "0", the value used when not replying.
            if (isReplyEnabled.element.value) {
                postCommentDelegate.value = ""
                focusRequester.freeFocus()
                keyboardController?.hide()
                commentIdForReplyDelegate.value = "0"
                replyPlaceholderDelegate.value = "Leave a comment."
                isReplyEnabled.element.value = false
            } else if (postCommentDelegate.value.isEmpty()) {
                Toast.makeText(context.element, "Comment is required", Toast.LENGTH_SHORT).show()
            } else {
                // The local entry is added before the view model call so it appears at once; its
                // id is a random number from 0 to 9999, and its parent is the current reply
                // target.
                listofStateComments.element.add(
                    CommentsXML(
                        "@${H2SSharedPreference(context.element).commentorName}", "",
                        "0 second ago",
                        extractUrls(postCommentDelegate.value),
                        Random().nextInt(10000).toString(),
                        commentIdForReplyDelegate.value.toString(),
                        "false"
                    )
                )
                // This call must come before the draft is cleared on the next line, because it
                // reads postCommentDelegate.
                viewModel.addComment(
                    postid, extractUrls(postCommentDelegate.value),
                    commentIdForReplyDelegate.value.toString()
                )
                postCommentDelegate.value = ""
                focusRequester.freeFocus()
                keyboardController?.hide()
                commentIdForReplyDelegate.value = "0"
                replyPlaceholderDelegate.value = "Leave a comment."
            }
        } else {
            // A tap that just cancelled a reply is consumed here instead of toggling the login prompt.
            if (loginmanagement.element.value)
                loginmanagement.element.value = false
            else {
                // Each logged-out tap that did not just cancel a reply flips the prompt, so a
                // second tap hides it again.
                isLoginRequired.element.value = !isLoginRequired.element.value
            }
        }
    }

}

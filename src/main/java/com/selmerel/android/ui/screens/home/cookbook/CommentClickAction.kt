package com.selmerel.android.ui.screens.home.cookbook

/**
 * Invokes the given comment-click handler with the item's comment count and link.
 */
class CommentClickAction(
    private val onClickComment: (postNumberOfComment: String, postXmlLink: String) -> Unit,
    private val postNumberOfComment: String,
    private val postXmlLink: String,
) : () -> Unit {
    /**
     * Forwards the captured count and link in that order, and repeated clicks resend the same
     * values.
     */
    override fun invoke() {
        onClickComment(
            postNumberOfComment,
            postXmlLink,
        )
    }
}

/*
 * Binds a post's comment number and link into a no-argument action that forwards both to the
 * callback.
 */
package com.selmerel.android.ui.screens.home.diycraft

class CommentClickAction(
    private val onClickComment: (String, String) -> Unit,
    private val postNumberOfComment: String,
    private val postXmlLink: String
) : () -> Unit {
    override fun invoke() = onClickComment.invoke(postNumberOfComment, postXmlLink)
}

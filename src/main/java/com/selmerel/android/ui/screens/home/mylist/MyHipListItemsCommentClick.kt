/*
 * Stores one post's comment count and XML link, and calling it with no arguments passes both to
 * the comment callback in that order.
 */
package com.selmerel.android.ui.screens.home.mylist

internal class MyHipListItemsCommentClick(
    private val onClickComment: (String, String) -> Unit,
    private val postNumberOfComment: String,
    private val postXmlLink: String
) : Function0<Unit> {
    override fun invoke() {
        onClickComment.invoke(
            postNumberOfComment,
            postXmlLink
        )
    }

}

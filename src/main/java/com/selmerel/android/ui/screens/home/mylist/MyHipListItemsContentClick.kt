/*
 * Stores a post's HTML content, comment count and XML link, and calling it with no arguments
 * passes all three to the content callback in constructor order.
 */
package com.selmerel.android.ui.screens.home.mylist

internal class MyHipListItemsContentClick(
    private val onClickContent: (String, String, String) -> Unit,
    private val postHtmlContent: String,
    private val postNumberOfComment: String,
    private val postXmlLink: String
) : Function0<Unit> {
    override fun invoke() {
        onClickContent.invoke(
            postHtmlContent,
            postNumberOfComment,
            postXmlLink
        )
    }
}

package com.selmerel.android.ui.screens.home.cookbook

/**
 * Invokes the given content-click handler with the item's HTML content, comment count and link.
 */
class ItemContentClickAction(
    private val onClickContent: (
        postHtmlContent: String,
        postNumberOfComment: String,
        postXmlLink: String
    ) -> Unit,
    private val postHtmlContent: String,
    private val postNumberOfComment: String,
    private val postXmlLink: String,
) : () -> Unit {
    /**
     * Values are captured when the action is built, so a click reports them as they were then.
     */
    override fun invoke() {
        onClickContent(
            postHtmlContent,
            postNumberOfComment,
            postXmlLink,
        )
    }
}

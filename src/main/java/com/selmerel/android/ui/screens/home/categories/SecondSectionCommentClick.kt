package com.selmerel.android.ui.screens.home.categories

import com.selmerel.android.network.model.response.DealItem

/**
 * Forwards a comment click of a second-section item together with the item's id.
 */
internal class SecondSectionCommentClick(
    private val onClickComment: (postNumberOfComment: String, postXmlLink: String, id: String) -> Unit,
    private val member: DealItem
) : (String, String) -> Unit {
    /**
     * Appends the member's id as third argument; a null id arrives as "null".
     */
    override fun invoke(comment: String, xml: String) {
        onClickComment(comment, xml, member.id.toString())
    }
}

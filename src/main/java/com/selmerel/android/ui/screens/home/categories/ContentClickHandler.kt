/*
 * Adapts an eleven-argument content callback to the three-argument callback a row takes: the row's
 * three values come first, then eight fields of the bound deal, each turned into a string.
 */
package com.selmerel.android.ui.screens.home.categories

import com.selmerel.android.network.model.response.DealItem

class ContentClickHandler(
    private val onClickContent: (String, String, String, String, String, String, String, String, String, String, String) -> Unit,
    private val member: DealItem,
) : (String, String, String) -> Unit {
    override fun invoke(postContent: String, numberOfComments: String, xmlComments: String) {
        // Every argument is a String, so a reordering would still compile; the receiver depends on
        // this exact position order.
        onClickContent(
            postContent,
            numberOfComments,
            xmlComments,
            member.id.toString(),
            member.shippingInfo.toString(),
            member.thumbnailImage.toString(),
            member.postTitle.toString(),
            member.postFlagURL.toString(),
            member.post_author.toString(),
            member.postDate.toString(),
            member.link.toString(),
        )
    }
}

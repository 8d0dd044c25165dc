/*
 * Turns a second-section row's three-argument content click into the eleven-argument screen
 * callback. It maps the values the same way the first-section adapter does: the row passes
 * content, comment count and comments link, and the captured DealItem adds id, shipping,
 * thumbnail, title, flag URL, author, date and link.
 */
package com.selmerel.android.ui.screens.home.categories

import com.selmerel.android.network.model.response.DealItem

/**
 * Forwards a content click of a second-section item together with the item's details.
 */
internal class SecondSectionContentClick(
    private val onClickContent: (postContent: String, numberOfComments: String, xmlComments: String, id: String, shippingInfo: String, thumbnailImage: String, postTitle: String, postFlagURL: String, postAuthor: String, postDate: String, link: String) -> Unit,
    private val member: DealItem
) : (String, String, String) -> Unit {
    override fun invoke(postContent: String, numberOfComments: String, xmlComments: String) {
        // The argument order must match the callback's parameter list exactly, because all eleven
        // are plain strings and a swap would still compile.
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
            member.link.toString()
        )
    }
}

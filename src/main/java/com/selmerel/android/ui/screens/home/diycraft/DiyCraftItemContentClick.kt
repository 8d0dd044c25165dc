/*
 * Expands a row's three-value content tap into the eleven-string callback: post content, comment
 * count and comment link come first, then eight fields of the bound item in fixed order.
 * Template-wrapped fields become the text null when null, while postDate and link pass through as
 * they are.
 */
package com.selmerel.android.ui.screens.home.diycraft

import com.selmerel.android.network.model.response.DealItem

class DiyCraftItemContentClick(private val onClickContent: (String, String, String, String, String, String, String, String, String, String, String) -> Unit, private val member: DealItem) :
    (String, String, String) -> Unit {
    override fun invoke(postContent: String, numberOfComments: String, xmlComments: String) = onClickContent.invoke(
        postContent,
        numberOfComments,
        xmlComments,
        "${member.id}",
        "${member.shippingInfo}",
        "${member.thumbnailImage}",
        "${member.postTitle}",
        "${member.postFlagURL}",
        "${member.post_author}",
        member.postDate,
        member.link
    )
}

/*
 * Builds the same eleven-string call as DiyCraftItemContentClick for rows from DiyCraftAltItems:
 * three tap values, then id, shipping info, thumbnail, title, flag URL, author, date and link.
 */
package com.selmerel.android.ui.screens.home.diycraft

import com.selmerel.android.network.model.response.DealItem

class DiyCraftItemContentClickAlt(
    private val onClickContent: (String, String, String, String, String, String, String, String, String, String, String) -> Unit,
    private val member: DealItem
) : (String, String, String) -> Unit {
    /**
     * The receiver reads arguments only by position, so this order must match its parameters.
     */
    override fun invoke(postContent: String, numberOfComments: String, xmlComments: String) =
        onClickContent.invoke(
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

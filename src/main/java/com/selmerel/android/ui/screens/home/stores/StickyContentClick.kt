/*
 * Adapts the eleven-string content callback for sticky rows. The three click arguments come first,
 * then the bound deal's id, shipping info, thumbnail, title, flag URL, author, date and link.
 */
package com.selmerel.android.ui.screens.home.stores

import com.selmerel.android.network.model.response.DealItem

/**
 * The argument order matches ContentClick exactly.
 */
internal data class StickyContentClick(
    private val onClickContent: (String, String, String, String, String, String, String, String, String, String, String) -> Unit,
    private val member: DealItem
) : (String, String, String) -> Unit by (
    // Card row content click delegate
    { comment, xml, topic ->
        onClickContent(
            comment,
            xml,
            topic,
            member.id.toString(),
            member.shippingInfo.toString(),
            member.thumbnailImage.toString(),
            member.postTitle.toString(),
            member.postFlagURL.toString(),
            member.post_author.toString(),
            member.postDate,
            member.link
        )
    }
)

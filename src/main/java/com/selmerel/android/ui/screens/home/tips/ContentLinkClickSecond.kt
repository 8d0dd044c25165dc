/*
 * Expands a three-string content click into the eleven-string callback: the click's own values go
 * first, followed by eight fields read from the held item.
 */
package com.selmerel.android.ui.screens.home.tips

import com.selmerel.android.network.model.response.DealItem

class ContentLinkClickSecond(
    private val onCLickContent: (
        String, String, String,
        String, String, String,
        String, String, String,
        String, String) -> Unit,
    private val member: DealItem
) : (String, String, String) -> Unit
{
    override fun invoke(postContent: String, numberOfComments: String, xmlComments: String)
    {
        // Every slot is a String, so a swapped pair would still compile; keep this order in step
        // with the receiver.
        onCLickContent(postContent, numberOfComments, xmlComments,
            member.id.toString(), member.shippingInfo.toString(), member.thumbnailImage.toString(),
            member.postTitle.toString(), member.postFlagURL.toString(), member.post_author.toString(),
            member.postDate, member.link)
    }
}

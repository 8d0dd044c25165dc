/*
 * Builds a content click handler that passes the two runtime values, comment count and xmlLink,
 * along with fields of the captured deal, to onClickDashBoardContent in a fixed positional order.
 */
package com.selmerel.android.ui.screens.home.dashboard

import com.selmerel.android.network.model.response.DealItem

fun DealContentClick(
    onClickDashBoardContent: (String, String, String, String, String, String, String, String, String, String, String, String) -> Unit,
    member: DealItem
): (String, String) -> Unit {
        // The order must match the callback's parameters, and since every argument is a String, a
        // swapped pair still compiles.
        return { numberOfComments, xmlLink ->
        onClickDashBoardContent(
            member.postContent.toString(),
            numberOfComments,
            xmlLink,
            member.id.toString(),
            member.shippingInfo.toString(),
            member.thumbnailImage.toString(),
            member.postTitle.toString(),
            member.postFlagURL.toString(),
            member.post_author.toString(),
            member.postDate,
            member.is_recipe.toString(),
            member.link.toString()
        )

    }
}

/*
 * Adapts a deal's two-argument comment click to the three-argument callback by appending the deal
 * id as a string.
 */
package com.selmerel.android.ui.screens.home.dashboard

import com.selmerel.android.network.model.response.DealItem

fun DealCommentClick(
    onClickComment: (String, String, String) -> Unit,
    member: DealItem
): (String, String) -> Unit {
    return { numberofComment, xmlLink ->
        onClickComment(
            numberofComment,
            xmlLink,
            member.id.toString()
        )
    }
}

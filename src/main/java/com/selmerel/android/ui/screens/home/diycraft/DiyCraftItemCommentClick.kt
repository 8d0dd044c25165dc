/*
 * Turns a row's two-string comment tap into the three-string callback by appending the bound
 * item's id, rendered through a string template.
 */
package com.selmerel.android.ui.screens.home.diycraft

import com.selmerel.android.network.model.response.DealItem

class DiyCraftItemCommentClick(
    private val onClickComment: (String, String, String) -> Unit,
    private val member: DealItem
) : (String, String) -> Unit {
    override fun invoke(comment: String, xml: String) =
        onClickComment.invoke(
            comment,
            xml,
            "${member.id}"
        )

}

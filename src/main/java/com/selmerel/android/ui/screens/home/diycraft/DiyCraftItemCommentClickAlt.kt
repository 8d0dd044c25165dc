/*
 * Forwards the row's comment value and link unchanged, then the bound item's id as text, to the
 * three-string comment callback.
 */
package com.selmerel.android.ui.screens.home.diycraft

import com.selmerel.android.network.model.response.DealItem

class DiyCraftItemCommentClickAlt(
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

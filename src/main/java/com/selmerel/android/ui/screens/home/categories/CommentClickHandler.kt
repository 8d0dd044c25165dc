/*
 * Adapts a three-argument comment callback into the two-argument callback a row takes, adding the
 * bound deal's id as the third argument.
 */
package com.selmerel.android.ui.screens.home.categories

import com.selmerel.android.network.model.response.DealItem

class CommentClickHandler(
    private val onClickComment: (String, String, String) -> Unit,
    private val member: DealItem,
) : (String, String) -> Unit {
    override fun invoke(comment: String, xml: String) {
        onClickComment(
            comment,
            xml,
            member.id.toString(),
        )
    }
}

/*
 * Turns a comment click's two strings into the wider callback, appending the held item's id
 * converted with toString as the third.
 */
package com.selmerel.android.ui.screens.home.tips

import com.selmerel.android.network.model.response.DealItem

class CommentClickSecond(
    private val onClickComment: (String, String, String) -> Unit,
    private val member: DealItem
) : (String, String) -> Unit
{
    override fun invoke(comment: String, xml: String)
    {
        onClickComment(comment, xml, member.id.toString())
    }
}

/*
 * Turns one DealItem from a list into a DealListItem row. The row's two-argument click callbacks
 * are widened into the caller's callbacks, with the missing arguments filled from fields of the
 * same item.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.selmerel.android.network.model.response.DealItem

/**
 * onClickDashBoardContent takes twelve String arguments by position, and the call below must keep
 * that order. Because every argument is a String, swapping two of them still compiles but sends
 * the wrong values.
 */
class DealItemContent(
    private val content: List<DealItem>,
    private val onClickDashBoardContent: (String, String, String, String, String, String, String, String, String, String,String, String) -> Unit,
    private val onClickComment: (String, String, String) -> Unit

    ) {

    /**
     * index must be within the bounds of content; otherwise the list lookup throws.
     */
    @Composable
    fun LazyItemScope.Content(index: Int) {
        content[index].apply {
            // Fields passed through toString() arrive as text, and a null field arrives as the
            // string "null". onClickComment adds the item's id as a third argument.
            DealListItem(
                postFlagName,
                postFlagColor,
                postTitle.toString(),
                thumbnailImage.toString(),
                commentCount,
                link
            ,
                onClickDashBoardContent = { numberOfComments, xmlLink ->
                    onClickDashBoardContent(
                        postContent.toString(),
                        numberOfComments,
                        xmlLink,
                        id.toString(),
                        shippingInfo.toString(),
                        thumbnailImage.toString(),
                        postTitle.toString(),
                        postFlagURL.toString(),
                        post_author.toString(),
                        postDate,
                        is_recipe.toString(),
                        link.toString()
                    )
                },
                onClickComment = { comments, commentUrl ->
                    onClickComment(comments, commentUrl , id.toString())
                }
            )
        }
    }

}

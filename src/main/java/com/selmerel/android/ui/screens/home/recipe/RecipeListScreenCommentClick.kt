/*
 * Turns the list item's two-argument comment click into the screen's three-argument callback by
 * adding the post id. The id is read by position from a mutable box that holds the paged deal
 * list. The lookup runs only when the click fires, so it uses whichever list is in the box at that
 * moment.
 */
package com.selmerel.android.ui.screens.home.recipe

import androidx.paging.compose.LazyPagingItems
import com.selmerel.android.network.model.response.DealItem
import kotlin.jvm.internal.Ref

internal class RecipeListScreenCommentClick(
    private val onClickComment: (
        postNumberOfComment: String,
        postXmlLink: String,
        postId: String
    ) -> Unit,
    private val restaurantDeals: Ref.ObjectRef<LazyPagingItems<DealItem>>,
    private val index: Int
) : (String, String) -> Unit {
    // Fails like an uninitialized lateinit property while the deals are not set
    private fun deals(): LazyPagingItems<DealItem> =
        restaurantDeals.element
            ?: throw UninitializedPropertyAccessException("lateinit property restaurantDeals has not been initialized")

    /**
     * Here comment and xml are the comment count and the comment XML link. If the deal at index is
     * not loaded, get returns null and the id argument becomes the text "null".
     */
    override fun invoke(comment: String, xml: String) {
        onClickComment.invoke(
            comment,
            xml,
            deals().get(this.index)?.id.toString()
        )
    }
}

/*
 * Turns the list item's two-argument comment click into a three-argument callback for the search
 * results. It adds the post id, read by position from a mutable box that holds the paged search
 * deals. The lookup runs when the click fires, so the search list current at that moment supplies
 * the id.
 */
package com.selmerel.android.ui.screens.home.recipe

import androidx.paging.compose.LazyPagingItems
import com.selmerel.android.network.model.response.DealItem
import kotlin.jvm.internal.Ref

internal class RecipeListSearchCommentClick(
    private val onClickComment: (
        postNumberOfComment: String,
        postXmlLink: String,
        postId: String
    ) -> Unit,
    private val restaurantSearchDeals: Ref.ObjectRef<LazyPagingItems<DealItem>>,
    private val index: Int
) : (String, String) -> Unit {
    // Fails like an uninitialized lateinit property while the search deals are not set
    private fun searchDeals(): LazyPagingItems<DealItem> =
        restaurantSearchDeals.element
            ?: throw UninitializedPropertyAccessException("lateinit property restaurantSearchDeals has not been initialized")

    /**
     * Here comment and xml are the comment count and XML link from the list item. An unloaded deal
     * at index makes the id the text "null".
     */
    override fun invoke(comment: String, xml: String) {
        onClickComment.invoke(
            comment,
            xml,
            searchDeals()
                .get(this.index)?.id
                .toString()
        )
    }
}

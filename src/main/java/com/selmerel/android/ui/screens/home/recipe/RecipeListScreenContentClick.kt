/*
 * Builds the full content-click payload for a post in the main deal list. The three values from
 * the list item pass straight through, and eight more are read from the deal at a fixed index in a
 * shared, mutable box of paged deals. The fields are read only when the click fires, so they come
 * from the list the box holds at that point.
 */
package com.selmerel.android.ui.screens.home.recipe

import androidx.paging.compose.LazyPagingItems
import com.selmerel.android.network.model.response.DealItem
import kotlin.jvm.internal.Ref

internal class RecipeListScreenContentClick(
    private val onClickContent: (
        postContent: String,
        postNumberOfComment: String,
        postXmlLink: String,
        postId: String,
        postPrice: String,
        postImage: String,
        postTitle: String,
        postMerchant: String,
        postAuthor: String,
        postTime: String,
        postOriginalLink: String
    ) -> Unit,
    private val restaurantDeals: Ref.ObjectRef<LazyPagingItems<DealItem>>,
    private val index: Int
) : (String, String, String) -> Unit {
    // Fails like an uninitialized lateinit property while the deals are not set
    private fun deals(): LazyPagingItems<DealItem> =
        restaurantDeals.element
            ?: throw UninitializedPropertyAccessException("lateinit property restaurantDeals has not been initialized")

    /**
     * The list item supplies these three values in the order content, comment count and comment
     * XML link.
     */
    override fun invoke(
        postContent: String,
        numberOfComments: String,
        xmlComments: String
    ) {
        // Values map to slots by position: id to postId, shippingInfo to postPrice, thumbnailImage
        // to postImage, postTitle to postTitle, postFlagURL to postMerchant, post_author to
        // postAuthor, postDate to postTime and link to postOriginalLink. Each slot does its own
        // get call, and a missing deal or field reaches the callback as the text "null".
        onClickContent.invoke(
            postContent,
            numberOfComments,
            xmlComments,
            deals()
                .get(this.index)?.id
                .toString(),
            deals()
                .get(this.index)?.shippingInfo
                .toString(),
            deals()
                .get(this.index)?.thumbnailImage
                .toString(),
            deals()
                .get(this.index)?.postTitle
                .toString(),
            deals()
                .get(this.index)?.postFlagURL
                .toString(),
            deals()
                .get(this.index)?.post_author
                .toString(),
            deals()
                .get(this.index)?.postDate
                .toString(),
            deals()
                .get(this.index)?.link
                .toString()
        )
    }
}

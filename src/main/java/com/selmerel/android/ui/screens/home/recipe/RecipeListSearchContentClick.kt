/*
 * Builds the full content-click payload for a post in the search results. The item's content,
 * comment count and comment XML link pass through unchanged, and eight more fields come from the
 * search deal at a fixed index in a shared, mutable box. Each field is read at click time, so all
 * of them come from the search list held in the box when tapped.
 */
package com.selmerel.android.ui.screens.home.recipe

import androidx.paging.compose.LazyPagingItems
import com.selmerel.android.network.model.response.DealItem
import kotlin.jvm.internal.Ref

internal class RecipeListSearchContentClick(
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
    private val restaurantSearchDeals: Ref.ObjectRef<LazyPagingItems<DealItem>>,
    private val index: Int
) : (String, String, String) -> Unit {
    // Fails like an uninitialized lateinit property while the search deals are not set
    private fun searchDeals(): LazyPagingItems<DealItem> =
        restaurantSearchDeals.element
            ?: throw UninitializedPropertyAccessException("lateinit property restaurantSearchDeals has not been initialized")

    /**
     * The argument order is fixed by the list item: content first, then comment count, then
     * comment XML link.
     */
    override fun invoke(
        postContent: String,
        numberOfComments: String,
        xmlComments: String
    ) {
        // Slots are filled by position: id, shippingInfo, thumbnailImage, postTitle, postFlagURL,
        // post_author, postDate and link go to postId, postPrice, postImage, postTitle,
        // postMerchant, postAuthor, postTime and postOriginalLink. Each slot calls get separately,
        // and a null deal or field becomes the text "null".
        onClickContent.invoke(
            postContent,
            numberOfComments,
            xmlComments,
            searchDeals()
                .get(this.index)?.id
                .toString(),
            searchDeals()
                .get(this.index)?.shippingInfo
                .toString(),
            searchDeals()
                .get(this.index)?.thumbnailImage
                .toString(),
            searchDeals()
                .get(this.index)?.postTitle
                .toString(),
            searchDeals()
                .get(this.index)?.postFlagURL
                .toString(),
            searchDeals()
                .get(this.index)?.post_author
                .toString(),
            searchDeals()
                .get(this.index)?.postDate
                .toString(),
            searchDeals()
                .get(this.index)?.link
                .toString()
        )
    }
}

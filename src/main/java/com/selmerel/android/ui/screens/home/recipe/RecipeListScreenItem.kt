/*
 * Renders one row of the main deal list for a given index. It reads the display fields from the
 * paged deals and passes them to RecipeListItem, together with a content click handler and a
 * comment click handler bound to the same index. The handlers get the shared box rather than the
 * current list, so they look the deal up again when tapped and use whatever list the box holds
 * then.
 */
package com.selmerel.android.ui.screens.home.recipe

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import com.selmerel.android.network.model.response.DealItem
import kotlin.jvm.internal.Ref

/**
 * The box must hold a list before the first row is composed, because deals() throws while its
 * element is null.
 */
internal class RecipeListScreenItem(
    private val restaurantDeals: Ref.ObjectRef<LazyPagingItems<DealItem>>,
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
    private val onClickComment: (
        postNumberOfComment: String,
        postXmlLink: String,
        postId: String
    ) -> Unit
) {
    // Fails like an uninitialized lateinit property while the deals are not set
    private fun deals(): LazyPagingItems<DealItem> =
        restaurantDeals.element
            ?: throw UninitializedPropertyAccessException("lateinit property restaurantDeals has not been initialized")

    /**
     * This runs once per visible slot. Because the rows read LazyPagingItems during composition, a
     * row recomposes after the page for its index loads.
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
            // While the deal at index is a null placeholder, every text argument is the text
            // "null" and the flag name and color are passed as real nulls. Argument order: id,
            // title, thumbnail, flag URL, content, comment count and link, then the two click
            // handlers, then flag name and color.
            RecipeListItem(
                deals()
                    .get(index)
                    ?.id
                    .toString(),
                deals()
                    .get(index)
                    ?.postTitle
                    .toString(),
                deals()
                    .get(index)
                    ?.thumbnailImage
                    .toString(),
                deals()
                    .get(index)
                    ?.postFlagURL
                    .toString(),
                deals()
                    .get(index)
                    ?.postContent
                    .toString(),
                deals()
                    .get(index)
                    ?.commentCount
                    .toString(),
                deals()
                    .get(index)
                    ?.link
                    .toString(),
                RecipeListScreenContentClick(
                    onClickContent,
                    restaurantDeals,
                    index
                ),
                RecipeListScreenCommentClick(
                    onClickComment,
                    restaurantDeals,
                    index
                ),
                deals().get(index)?.postFlagName,
                deals().get(index)?.postFlagColor
            )
    }
}

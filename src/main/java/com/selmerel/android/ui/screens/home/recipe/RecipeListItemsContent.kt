package com.selmerel.android.ui.screens.home.recipe

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import com.selmerel.android.network.model.response.DealItem
import kotlin.jvm.internal.Ref

/**
 * Holds the list through a Ref so it can be assigned after construction; every read goes through
 * deals() and sees the current assignment.
 */
class RecipeListItemsContent(
    private val restaurantSearchDeals: Ref.ObjectRef<LazyPagingItems<DealItem>>,
    private val onClickContent: (String, String, String, String, String, String, String, String, String, String,String) -> Unit,
    private val onClickComment:(String,String,String) -> Unit,
){

    // The captured list behaves like a lateinit property: reading it before assignment fails.
    private fun deals(): LazyPagingItems<DealItem> =
        restaurantSearchDeals.element
            ?: throw UninitializedPropertyAccessException("lateinit property restaurantSearchDeals has not been initialized")

    /**
     * Click callbacks re-read the search list when tapped, so they get the item at this index at
     * that moment, and hand on the standard eleven and three values.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // A null item yields the text "null" for each string field, because toString() runs on the
        // null result.
        RecipeListItem(
            postId = deals()[index]?.id.toString(),
            postDescription = deals()[index]?.postTitle.toString(),
            postImage = deals()[index]?.thumbnailImage.toString(),
            postFlagUrl = deals()[index]?.postFlagURL.toString(),
            postHtmlContent = deals()[index]?.postContent.toString(),
            postNumberOfComment = deals()[index]?.commentCount.toString(),
            postXmlLink = deals()[index]?.link.toString(),
            onClickContent = RecipeListSearchContentClick(onClickContent, restaurantSearchDeals, index),
            onClickComment = RecipeListSearchCommentClick(onClickComment, restaurantSearchDeals, index),
            flagName = deals()[index]?.postFlagName,
            flagColor = deals()[index]?.postFlagColor

            )

    }


}

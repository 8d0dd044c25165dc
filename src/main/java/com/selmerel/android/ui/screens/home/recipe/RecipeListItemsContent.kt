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
     * Click callbacks re-read deals() when tapped, so they get the item at this index at that
     * moment. onClickContent gets the row's three values first, then the item's eight fields in a
     * fixed order.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // A null item yields the text "null" for each string field, because toString() runs on the
        // null result.
        RecipeListItem(
            id = deals()[index]?.id.toString(),
            title = deals()[index]?.postTitle.toString(),
            imgUrl = deals()[index]?.thumbnailImage.toString(),
            image = deals()[index]?.postFlagURL.toString(),
            discountText = deals()[index]?.postContent.toString(),
            comment = deals()[index]?.commentCount.toString(),
            storeTitle = deals()[index]?.link.toString(),
            onClickContent = { first, second, third ->
                val item = deals()[index]
                onClickContent(
                    first,
                    second,
                    third,
                    item?.id.toString(),
                    item?.postTitle.toString(),
                    item?.thumbnailImage.toString(),
                    item?.postFlagURL.toString(),
                    item?.postContent.toString(),
                    item?.commentCount.toString(),
                    item?.link.toString(),
                    item?.postFlagName.toString()
                )
            },
            onClickComment = { first, second ->
                onClickComment(first, second, deals()[index]?.id.toString())
            },
            postFlagName = deals()[index]?.postFlagName,
            postFlagColor = deals()[index]?.postFlagColor

            )

    }


}

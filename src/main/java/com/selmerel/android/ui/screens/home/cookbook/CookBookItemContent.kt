package com.selmerel.android.ui.screens.home.cookbook

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.selmerel.android.network.model.response.DealItem
import kotlin.jvm.internal.Ref

/**
 * Renders the item at one list position. The click lambdas capture only the index and look the
 * item up again when clicked.
 */
class CookBookItemContent(
    private var cookbookData: LazyPagingItems<DealItem>,
    private val onClickContent: (
        String,
        String,
        String,
        String,
        String,
        String,
        String,
        String,
        String,
        String,
        String
    ) -> Unit,
    private val onClickComment: (String, String, String) -> Unit,
    private val viewModel: CookBookViewModel,
    // Remaining item count, shared by all items of the list
    private val countforless: Ref.IntRef,
    private val state: MutableState<MyCookBookUiStates>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // A missing item or field becomes the text "null", not an empty string, because toString
        // is called on the nullable result. Each lookup goes through the paging list's get, which
        // also reports the access to paging.
        ItemMyCookBook(
            itemId = cookbookData[index]?.id.toString(),
            postTitle = cookbookData[index]?.postTitle.toString(),
            thumbnailImage = cookbookData[index]?.thumbnailImage.toString(),
            postFlagURL = cookbookData[index]?.postFlagURL.toString(),
            postContentText = cookbookData[index]?.postContent.toString(),
            commentCount = cookbookData[index]?.commentCount.toString(),
            postLink = cookbookData[index]?.link.toString(),
            onContentClick = { postContent, numberOfComments, xmlComments ->
                onClickContent(
                    postContent,
                    numberOfComments,
                    xmlComments,
                    this.cookbookData[index]?.id.toString(),
                    this.cookbookData[index]?.shippingInfo.toString(),
                    this.cookbookData[index]?.thumbnailImage.toString(),
                    this.cookbookData[index]?.postTitle.toString(),
                    this.cookbookData[index]?.postFlagURL.toString(),
                    this.cookbookData[index]?.post_author.toString(),
                    this.cookbookData[index]?.postDate.toString(),
                    this.cookbookData[index]?.link.toString()
                )
            },
            onCommentClick = { comment, xml ->
                onClickComment(
                    comment,
                    xml,
                    cookbookData[index]?.id.toString()
                )
            },
            onRemove = {
                viewModel.addRemoveListRecipe(it, "0")
                countforless.element--
                if (countforless.element == 0) {
                    // Only the exact step from one to zero switches the screen to the empty state.
                    // A counter already at zero or below never does.
                    state.value = MyCookBookUiStates.Error("empty")
                }
            },
            postFlagName = cookbookData[index]?.postFlagName,
            postFlagColor = cookbookData[index]?.postFlagColor,
        )
    }
}

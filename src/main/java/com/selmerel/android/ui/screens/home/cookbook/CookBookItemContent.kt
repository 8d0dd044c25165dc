/*
 * Renders one row of a paged deal list as an ItemMyCookBook, filling it with fields of the item at
 * the given index, each turned into a String. Content and comment clicks are passed on to the
 * screen's callbacks, with extra fields of that same item added. Dismissing a row asks the view
 * model to remove the recipe and lowers a counter shared by every row. Once that counter reaches
 * zero, the shared UI state switches to an error.
 */
package com.selmerel.android.ui.screens.home.cookbook

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.selmerel.android.network.model.response.DealItem
import kotlin.jvm.internal.Ref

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
        // If the item at index is not loaded, each ?. yields null and toString() turns it into the
        // literal text "null". So the row and the callbacks receive "null" rather than an empty
        // value.
        ItemMyCookBook(
            postId = cookbookData[index]?.id.toString(),
            postDescription = cookbookData[index]?.postTitle.toString(),
            postImage = cookbookData[index]?.thumbnailImage.toString(),
            postFlagUrl = cookbookData[index]?.postFlagURL.toString(),
            postHtmlContent = cookbookData[index]?.postContent.toString(),
            postNumberOfComment = cookbookData[index]?.commentCount.toString(),
            postXmlLink = cookbookData[index]?.link.toString(),
            onClickContent = { postContent, numberOfComments, xmlComments ->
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
            onClickComment = { comment, xml ->
                onClickComment(
                    comment,
                    xml,
                    cookbookData[index]?.id.toString()
                )
            },
            onDismissList = {
                viewModel.addRemoveListRecipe(it, "0")
                countforless.element--
                if (countforless.element == 0) {
                    // The counter is a Ref.IntRef, so every row's lambda lowers the same number.
                    // For example, with 3 items, three dismissals take it 3 to 2 to 1 to 0, and
                    // only the third sets the empty state.
                    state.value = MyCookBookUiStates.Error("empty")
                }
            },
            flagName = cookbookData[index]?.postFlagName,
            flagColor = cookbookData[index]?.postFlagColor,
        )
    }
}

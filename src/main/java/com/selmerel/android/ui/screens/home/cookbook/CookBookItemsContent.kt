/*
 * Renders one row of the paged CookBook search results: it takes the deal at the given index,
 * turns its fields into strings and passes them to ItemMyCookBook, along with click and removal
 * handlers for that row. Every row built from one instance gets a removal handler that shares the
 * same countForLess counter and UI state. Each removal therefore counts down the same total toward
 * the empty screen.
 */
package com.selmerel.android.ui.screens.home.cookbook

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.selmerel.android.network.model.response.DealItem
import kotlin.jvm.internal.Ref

/**
 * Renders one CookBook search result for the given index.
 */
class CookBookItemsContent(
    private val searchDeals: LazyPagingItems<DealItem>,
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
    private val countForLess : Ref.IntRef,
    private val state: MutableState<MyCookBookUiStates>
) {

    /**
     * Called once per row. Every value, the flag and the click handlers read the search list at
     * this index.
     */
    @Composable
    operator fun invoke(
        item: LazyItemScope,
        index: Int,
    ) {
        // Each field goes through a safe call and then toString. A null item or a null field
        // becomes the text "null" rather than a null value, while an id of 42 becomes "42".
        val postId = searchDeals[index]?.id.toString()
        val postTitle = searchDeals[index]?.postTitle.toString()
        val postImage = searchDeals[index]?.thumbnailImage.toString()
        val postFlagUrl = searchDeals[index]?.postFlagURL.toString()
        val postHtmlContent = searchDeals[index]?.postContent.toString()
        // The count is passed on as a string (7 becomes "7") to match the String parameters of the
        // comment handlers.
        val postNumberOfComment = searchDeals[index]?.commentCount.toString()
        val postXmlLink = searchDeals[index]?.link.toString()

        // New handler objects are built on every recomposition of the row.
        ItemMyCookBook(
            postId = postId,
            postDescription = postTitle,
            postImage = postImage,
            postFlagUrl = postFlagUrl,
            postHtmlContent = postHtmlContent,
            postNumberOfComment = postNumberOfComment,
            postXmlLink = postXmlLink,
            onClickContent = RecipeSearchContentClick(onClickContent, searchDeals, index),
            onClickComment = RecipeSearchCommentClick(onClickComment, searchDeals, index),
            onDismissList = RecipeRemovedHandler(viewModel, countForLess, state),
            flagName = searchDeals[index]?.postFlagName,
            flagColor = searchDeals[index]?.postFlagColor,
        )
    }
}

/*
 * Renders one row of a paged deal list. For a given index it reads the DealItem from the shared
 * LazyPagingItems holder and turns most fields into strings. It builds the content and comment
 * click handlers from the same holder and index, then hands everything to ItemFilterRecipe.
 */
package com.selmerel.android.ui.screens.home.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import com.selmerel.android.network.model.response.DealItem
import kotlin.jvm.internal.Ref

/**
 * The paging list is held through a Ref.ObjectRef whose element may still be null, and that same
 * holder is passed to both click classes; recipeFilterItems throws
 * UninitializedPropertyAccessException while it is unset.
 */
internal class FilterDetailItemContent(
    private val recipeFilterData: Ref.ObjectRef<LazyPagingItems<DealItem>>,
    private val onClickContent: (String, String, String, String, String, String, String, String, String, String, String) -> Unit,
    private val onClickComment: (String, String, String) -> Unit
) {

    // Mirrors reading a lateinit property that may not be set yet.
    private fun recipeFilterItems(): LazyPagingItems<DealItem> =
        recipeFilterData.element
            ?: throw UninitializedPropertyAccessException("lateinit property recipeFilterData has not been initialized")

    /**
     * Called once per visible index.
     */
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        recipeFilterIndex: Int
    ) {
            // Each field indexes the list again. When the item at this index isn't loaded yet it
            // is null, so the safe call yields null and toString() turns it into the literal
            // string "null"; every value here is therefore a non-null string.
            val isPopularItem = recipeFilterItems()[recipeFilterIndex]?.isPopular.toString()
            val postFlagItem = recipeFilterItems()[recipeFilterIndex]?.postFlag.toString()
            val idItem = recipeFilterItems()[recipeFilterIndex]?.id.toString()
            val postTitleItem = recipeFilterItems()[recipeFilterIndex]?.postTitle.toString()
            val thumbnailImageItem = recipeFilterItems()[recipeFilterIndex]?.thumbnailImage.toString()
            val postFlagURLItem = recipeFilterItems()[recipeFilterIndex]?.postFlagURL.toString()
            val postContentItem = recipeFilterItems()[recipeFilterIndex]?.postContent.toString()
            val commentCountItem = recipeFilterItems()[recipeFilterIndex]?.commentCount.toString()
            val linkItem = recipeFilterItems()[recipeFilterIndex]?.link.toString()
            // The click handlers receive the holder and index, not the strings read above.
            val onClickContentItem = FilterDetailDataContentClick(
                onClickContent,
                recipeFilterData,
                recipeFilterIndex
            )
            val onClickCommentItem =
                FilterDetailDataCommentClick(
                    onClickComment,
                    recipeFilterData,
                    recipeFilterIndex
                )
            // Unlike the fields above, flag name and color skip toString(), so they stay null when
            // the item is missing.
            val postFlagNameItem = recipeFilterItems()[recipeFilterIndex]?.postFlagName
            val postFlagColorItem = recipeFilterItems()[recipeFilterIndex]?.postFlagColor
            ItemFilterRecipe(
                isPopularItem,
                postFlagItem,
                idItem,
                postTitleItem,
                thumbnailImageItem,
                postFlagURLItem,
                postContentItem,
                commentCountItem,
                linkItem,
                onClickContentItem,
                onClickCommentItem,
                postFlagNameItem,
                postFlagColorItem
            )
    }
}

package com.selmerel.android.ui.screens.home.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.paging.compose.LazyPagingItems
import com.selmerel.android.network.model.response.DealItem
import kotlin.jvm.internal.Ref

/**
 * Composable body for one row of a lazy list. The paging items are read through a shared ref, so a
 * value set after this object is built is still seen.
 */
private class FilterDetailItemContent(
    private val recipeFilterData: Ref.ObjectRef<LazyPagingItems<DealItem>?>,
    private val onClickContent: (commentCount: String,
                                 id: String,
                                 isPopular: String,
                                 link: String,
                                 postContent: String,
                                 postFlag: String,
                                 postFlagColor: String?,
                                 postFlagName: String?,
                                 postFlagURL: String,
                                 postTitle: String,
                                 thumbnailImage: String) -> Unit,
    private val onClickComment: (postNumberOfComment: String,
                                 postXmlLink: String,
                                 postTitle: String) -> Unit
) :
    Function4<LazyItemScope, Int, Composer, Int, Unit> {

    // Mirrors reading a lateinit property that may not be set yet.
    private fun recipeFilterItems(): LazyPagingItems<DealItem> =
        recipeFilterData.element
            ?: throw UninitializedPropertyAccessException("lateinit property recipeFilterData has not been initialized")

    /**
     * Called once per visible index. `changed` carries the caller's change flags for the
     * arguments.
     */
    override fun invoke(
        itemScope: LazyItemScope,
        recipeFilterIndex: Int,
        composer: Composer,
        changed: Int
    ) {
        var dirty = changed
        // If no bit in 0x70 is set, the index's state is unknown, so the composer is asked. 0x20
        // is recorded if it differs and 0x10 if not.
        if (dirty and 0x70 == 0) {
            dirty = dirty or if (composer.changed(recipeFilterIndex)) 0x20 else 0x10
        }
        // The row's group is reused only when the masked flags equal 0x90 and the composer is
        // skipping. Otherwise the row is rebuilt.
        if (dirty and 0x2d1 == 0x90 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1222711802, changed, -1,
                    "com.selmerel.android.ui.screens.home.filter.FilterDetailScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FilterDetailScreen.kt:387)"
                )
            }
            // A null item gives the text "null" here rather than an empty string. Every field
            // re-reads the list at this index.
            val isPopularItem = recipeFilterItems()[recipeFilterIndex]?.isPopular.toString()
            val postFlagItem = recipeFilterItems()[recipeFilterIndex]?.postFlag.toString()
            val idItem = recipeFilterItems()[recipeFilterIndex]?.id.toString()
            val postTitleItem = recipeFilterItems()[recipeFilterIndex]?.postTitle.toString()
            val thumbnailImageItem = recipeFilterItems()[recipeFilterIndex]?.thumbnailImage.toString()
            val postFlagURLItem = recipeFilterItems()[recipeFilterIndex]?.postFlagURL.toString()
            val postContentItem = recipeFilterItems()[recipeFilterIndex]?.postContent.toString()
            val commentCountItem = recipeFilterItems()[recipeFilterIndex]?.commentCount.toString()
            val linkItem = recipeFilterItems()[recipeFilterIndex]?.link.toString()
            // The handlers get the ref and index, not the values read above.
            val onClickContentItem = onClickContentItem(
                onClickContent,
                recipeFilterData,
                recipeFilterIndex
            )
            val onClickCommentItem =
                onClickCommentItem(
                    onClickComment,
                    recipeFilterData,
                    recipeFilterIndex
                )
            // Unlike the fields above, these two stay null when the item or field is null.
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
                postFlagColorItem,
                composer, 0 , 0 , 0
            )
            // Ends the trace section only when one was started above.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}

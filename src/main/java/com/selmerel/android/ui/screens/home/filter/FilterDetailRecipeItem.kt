/*
 * Renders one row of the filtered search results. It reads display fields of the deal at the given
 * index from the shared pager and passes them to ItemFilterRecipe, together with click handlers
 * bound to the same pager reference and index. The reference must be assigned before the row is
 * composed, or the first read throws. The handlers do their own lookups later, when clicked.
 */
package com.selmerel.android.ui.screens.home.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import com.selmerel.android.network.model.response.DealItem
import kotlin.jvm.internal.Ref

internal class FilterDetailRecipeItem(
    private val recipeFilterSearchPager: Ref.ObjectRef<LazyPagingItems<DealItem>>,
    private val onClickContent: (String, String, String, String, String, String, String, String, String, String, String) -> Unit,
    private val onClickComment: (String, String, String) -> Unit,
) {
    // Reading the pager before it is set fails like an uninitialized lateinit read.
    private fun searchPager(): LazyPagingItems<DealItem> =
        recipeFilterSearchPager.element
            ?: throw UninitializedPropertyAccessException("lateinit property recipeFilterSearchPager has not been initialized")

    @Composable
    operator fun invoke(
        it: LazyItemScope,
        index: Int,
    ) {
            // Each read indexes the pager anew; for a slot not yet loaded the item is null, so
            // each string below becomes "null" while flagName and flagColor stay null.
            val isPopular = searchPager()[index]?.isPopular.toString()
            val postFlag = searchPager()[index]?.postFlag.toString()
            val id = searchPager()[index]?.id.toString()
            val title = searchPager()[index]?.postTitle.toString()
            val thumbnailUrl = searchPager()[index]?.thumbnailImage.toString()
            val flagIcon = searchPager()[index]?.postFlagURL.toString()
            val postContent = searchPager()[index]?.postContent.toString()
            val commentCount = searchPager()[index]?.commentCount.toString()
            val link = searchPager()[index]?.link.toString()
            // New handler objects are made on every composition; they hold the reference rather
            // than the item, so a click reads whatever item is at this index then.
            ItemFilterRecipe(
                isPopular = isPopular,
                postFlag = postFlag,
                postId = id,
                postDescription = title,
                postImage = thumbnailUrl,
                postFlagUrl = flagIcon,
                postHtmlContent = postContent,
                postNumberOfComment = commentCount,
                postXmlLink = link,
                onClickContent = FilterDetailRecipeContentClick(
                    onClickContent,
                    recipeFilterSearchPager,
                    index
                ),
                onClickComment = FilterDetailRecipeCommentClick(
                    onClickComment,
                    recipeFilterSearchPager,
                    index
                ),
                flagName = searchPager()[index]?.postFlagName,
                flagColor = searchPager()[index]?.postFlagColor,
            )
    }
}

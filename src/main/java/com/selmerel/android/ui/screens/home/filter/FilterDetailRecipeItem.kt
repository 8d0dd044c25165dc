package com.selmerel.android.ui.screens.home.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.paging.compose.LazyPagingItems
import com.selmerel.android.network.model.response.DealItem
import kotlin.jvm.internal.Ref

internal class FilterDetailRecipeItem(
    private val recipeFilterSearchPager: Ref.ObjectRef<LazyPagingItems<DealItem>>,
    private val onClickContent: (String, String, String, String, String, String, String, String, String, String, String) -> Unit,
    private val onClickComment: (String, String, String) -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    // Reading the pager before it is set fails like an uninitialized lateinit read.
    private fun searchPager(): LazyPagingItems<DealItem> =
        recipeFilterSearchPager.element
            ?: throw UninitializedPropertyAccessException("lateinit property recipeFilterSearchPager has not been initialized")

    override fun invoke(
        it: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        // Only when the caller left index's bits unset does this compare index itself; 0x20 marks
        // it changed, 0x10 unchanged.
        if ((dirty and 0x70 == 0)) {
            dirty = dirty or (if (composer.changed(index)) 0x20 else 0x10)
        }
        // Skipping happens only when this masked test matches and the composer allows it;
        // otherwise the whole item is read and drawn again.
        if ((dirty and 0x2D1 == 0x90) && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1959410550,
                    changed,
                    -1,
                    "com.selmerel.android.ui.screens.home.filter.FilterDetailScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FilterDetailScreen.kt:299)"
                )
            }
            // Each field re-reads the pager; an item not yet loaded gives "null" strings.
            val isPopular = searchPager()[index]?.isPopular.toString()
            val postFlag = searchPager()[index]?.postFlag.toString()
            val id = searchPager()[index]?.id.toString()
            val title = searchPager()[index]?.postTitle.toString()
            val thumbnailUrl = searchPager()[index]?.thumbnailImage.toString()
            val flagIcon = searchPager()[index]?.postFlagURL.toString()
            val postContent = searchPager()[index]?.postContent.toString()
            val commentCount = searchPager()[index]?.commentCount.toString()
            val link = searchPager()[index]?.link.toString()
            // The click handlers hold the pager ref and index, not the item, so they read fresh
            // values when clicked. flagName and flagColor stay nullable rather than becoming
            // "null".
            ItemFilterRecipe(
                isPopular = isPopular,
                postFlag = postFlag,
                id = id,
                title = title,
                thumbnailUrl = thumbnailUrl,
                flagIcon = flagIcon,
                postContent = postContent,
                commentCount = commentCount,
                link = link,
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
                composer = composer,
                changed = 0,
                changed1 = 0,
                default = 0,
            )
            // Ends the trace only when one is running, pairing with the start above.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}

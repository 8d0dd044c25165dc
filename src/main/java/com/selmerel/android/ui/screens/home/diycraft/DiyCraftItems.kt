/*
 * Renders one DIY list row: the DealItem at an index is read from content, and its fields plus
 * click adapters bound to it go to RecipeListItem. dateItemContent builds a fresh DiyCraftItems
 * per call and invokes it in the current LazyItemScope.
 */
package com.selmerel.android.ui.screens.home.diycraft

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.selmerel.android.network.model.response.DealItem
import com.selmerel.android.ui.screens.home.recipe.RecipeListItem

class DiyCraftItems(
    private val content: List<DealItem?>,
    private val onClickContent: (String, String, String, String, String, String, String, String, String, String, String) -> Unit,
    private val onClickComment: (String, String, String) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(listScope: LazyItemScope, index: Int) {
        // Throws on a null entry or an out-of-range index; every index passed in must hold a
        // non-null item.
        val item = content[index]!!
        // Arguments are positional; template-wrapped fields render null as the text null.
        RecipeListItem(
            "${item.id}",
            "${item.postTitle}",
            "${item.thumbnailImage}",
            "${item.postFlagURL}",
            "${item.postContent}",
            item.commentCount,
            item.link,
            DiyCraftItemContentClick(onClickContent, item),
            DiyCraftItemCommentClick(onClickComment, item),
            item.postFlagName,
            item.postFlagColor
        )
    }
}

/**
 * One row of the DIY list: the post at index of its date group.
 */
@Composable
internal fun LazyItemScope.dateItemContent(
    content: List<DealItem?>,
    index: Int,
    onClickContent: (String, String, String, String, String, String, String, String, String, String, String) -> Unit,
    onClickComment: (String, String, String) -> Unit
) = DiyCraftItems(content, onClickContent, onClickComment)(this, index)

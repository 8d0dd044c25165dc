/*
 * Renders the row at an index as a RecipeListItem built from the DealItem there, passing its
 * fields as strings and wiring taps through the Alt click adapters that bind this item.
 */
package com.selmerel.android.ui.screens.home.diycraft

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.selmerel.android.network.model.response.DealItem
import com.selmerel.android.ui.screens.home.recipe.RecipeListItem

class DiyCraftAltItems(
    private val content: List<DealItem?>,
    private val onClickContent: (String, String, String, String, String, String, String, String, String, String, String) -> Unit,
    private val onClickComment: (String, String, String) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(listScope: LazyItemScope, index: Int) {
        // Throws on a null entry or an index outside content, so callers must only pass indexes of
        // non-null items.
        val item = content[index]!!
        // Template-wrapped fields turn a null value into the text null instead of failing.
        RecipeListItem(
            "${item.id}",
            "${item.postTitle}",
            "${item.thumbnailImage}",
            "${item.postFlagURL}",
            "${item.postContent}",
            item.commentCount,
            item.link,
            DiyCraftItemContentClickAlt(onClickContent, item),
            DiyCraftItemCommentClickAlt(onClickComment, item),
            item.postFlagName,
            item.postFlagColor
        )
    }
}

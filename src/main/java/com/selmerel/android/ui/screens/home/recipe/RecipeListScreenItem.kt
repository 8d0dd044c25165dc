package com.selmerel.android.ui.screens.home.recipe

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.paging.compose.LazyPagingItems
import com.selmerel.android.network.model.response.DealItem
import kotlin.jvm.internal.Ref

/**
 * Builds one row of the deal list. Every field and both click handlers read the deal at the row's
 * index.
 */
internal class RecipeListScreenItem(
    private val restaurantDeals: Ref.ObjectRef<LazyPagingItems<DealItem>>,
    private val onClickContent: (
        postContent: String,
        postNumberOfComment: String,
        postXmlLink: String,
        postId: String,
        postPrice: String,
        postImage: String,
        postTitle: String,
        postMerchant: String,
        postAuthor: String,
        postTime: String,
        postOriginalLink: String
    ) -> Unit,
    private val onClickComment: (
        postNumberOfComment: String,
        postXmlLink: String,
        postId: String
    ) -> Unit
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    // Fails like an uninitialized lateinit property while the deals are not set
    private fun deals(): LazyPagingItems<DealItem> =
        restaurantDeals.element
            ?: throw UninitializedPropertyAccessException("lateinit property restaurantDeals has not been initialized")

    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // Record whether the index changed unless the caller already did, then skip when nothing changed
        val dirty = if ((changed and 0x70) == 0) {
            // With changed 0, dirty becomes 32 when the index differs from the last composition
            // and 16 when it matches.
            changed or (if (composer.changed(index)) 32 else 16)
        } else {
            changed
        }
        // Skips only when the flags show no change and the composer allows skipping. Otherwise the
        // whole row is rebuilt.
        if ((dirty and 0x2d1) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace events are emitted only while a trace is running. The end call below must pair
            // with this start.
            if (isTraceInProgress()) {
                traceEventStart(
                    -459170120,
                    changed,
                    -1,
                    "com.selmerel.android.ui.screens.home.recipe.RecipeListScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (RecipeListScreen.kt:325)"
                )
            }
            // Each get(index) tells Paging the item was accessed, which can trigger loading more
            // pages. If the item is null, the string fields become the text "null", while flag
            // name and color are passed on as null.
            RecipeListItem(
                deals()
                    .get(index)
                    ?.id
                    .toString(),
                deals()
                    .get(index)
                    ?.postTitle
                    .toString(),
                deals()
                    .get(index)
                    ?.thumbnailImage
                    .toString(),
                deals()
                    .get(index)
                    ?.postFlagURL
                    .toString(),
                deals()
                    .get(index)
                    ?.postContent
                    .toString(),
                deals()
                    .get(index)
                    ?.commentCount
                    .toString(),
                deals()
                    .get(index)
                    ?.link
                    .toString(),
                RecipeListScreenContentClick(
                    onClickContent,
                    restaurantDeals,
                    index
                ),
                RecipeListScreenCommentClick(
                    onClickComment,
                    restaurantDeals,
                    index
                ),
                deals().get(index)?.postFlagName,
                deals().get(index)?.postFlagColor,
                composer,
                0,
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}

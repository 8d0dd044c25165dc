/*
 * Turns a three-argument content click into an eleven-argument call by adding eight fields of the
 * search result at a fixed index. The pager is read through the shared reference on each click, so
 * it may be assigned after this handler is built, but must be set before any click.
 */
package com.selmerel.android.ui.screens.home.filter

import androidx.paging.compose.LazyPagingItems
import com.selmerel.android.network.model.response.DealItem
import kotlin.jvm.internal.Ref

internal class FilterDetailRecipeContentClick(
    private val onClickContent: (String, String, String, String, String, String, String, String, String, String, String) -> Unit,
    private val recipeFilterSearchPager: Ref.ObjectRef<LazyPagingItems<DealItem>>,
    private val index: Int,
) : Function3<String, String, String, Unit> {
    // Reading the pager before it is set fails like an uninitialized lateinit read.
    private fun searchPager(): LazyPagingItems<DealItem> =
        recipeFilterSearchPager.element
            ?: throw UninitializedPropertyAccessException("lateinit property recipeFilterSearchPager has not been initialized")

    override fun invoke(
        postContent: String,
        numberOfComments: String,
        xmlComments: String,
    ) {
        // Every field repeats the indexed lookup; if the slot has no loaded item, each value
        // becomes the text "null" instead of an empty string.
        val id = searchPager()[index]?.id.toString()
        val shippingInfo = searchPager()[index]?.shippingInfo.toString()
        val thumbnailImage = searchPager()[index]?.thumbnailImage.toString()
        val postTitle = searchPager()[index]?.postTitle.toString()
        val postFlagURL = searchPager()[index]?.postFlagURL.toString()
        val postAuthor = searchPager()[index]?.post_author.toString()
        val postDate = searchPager()[index]?.postDate.toString()
        val link = searchPager()[index]?.link.toString()
        // The three passed-in values lead, followed by the eight looked-up fields in this order.
        onClickContent(
            postContent,
            numberOfComments,
            xmlComments,
            id,
            shippingInfo,
            thumbnailImage,
            postTitle,
            postFlagURL,
            postAuthor,
            postDate,
            link
        )
    }
}

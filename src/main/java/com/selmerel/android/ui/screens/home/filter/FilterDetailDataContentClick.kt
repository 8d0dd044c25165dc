/*
 * Turns a three-argument content click into an eleven-argument call by adding eight fields of the
 * deal at a fixed index. The fields come from the shared paged data, read through the reference
 * only at click time, so the data may be assigned after this object is built.
 */
package com.selmerel.android.ui.screens.home.filter

import androidx.paging.compose.LazyPagingItems
import com.selmerel.android.network.model.response.DealItem
import kotlin.jvm.internal.Ref

internal class FilterDetailDataContentClick(
    private val onClickContent: (String, String, String, String, String, String, String, String, String, String, String) -> Unit,
    private val recipeFilterData: Ref.ObjectRef<LazyPagingItems<DealItem>>,
    private val index: Int,
) : Function3<String, String, String, Unit> {
    // Reading the data before it is set fails like an uninitialized lateinit read.
    private fun filterData(): LazyPagingItems<DealItem> =
        recipeFilterData.element
            ?: throw UninitializedPropertyAccessException("lateinit property recipeFilterData has not been initialized")

    override fun invoke(
        postContent: String,
        numberOfComments: String,
        xmlComments: String,
    ) {
        // Each field indexes the list again; for a slot with no loaded item, every one of these
        // becomes the text "null" rather than an empty string.
        val id = filterData()[index]?.id.toString()
        val shippingInfo = filterData()[index]?.shippingInfo.toString()
        val thumbnailImage = filterData()[index]?.thumbnailImage.toString()
        val postTitle = filterData()[index]?.postTitle.toString()
        val postFlagURL = filterData()[index]?.postFlagURL.toString()
        val postAuthor = filterData()[index]?.post_author.toString()
        val postDate = filterData()[index]?.postDate.toString()
        val link = filterData()[index]?.link.toString()
        // Order matters: the three passed-in values come first, then the eight looked-up ones.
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

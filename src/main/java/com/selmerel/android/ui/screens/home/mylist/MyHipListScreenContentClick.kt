/*
 * Turns a three-argument content click into an eleven-argument callback. The three click values
 * pass through first, followed by eight fields of the item at a fixed index in a shared paging
 * list, each turned into a string.
 */
package com.selmerel.android.ui.screens.home.mylist

import androidx.paging.compose.LazyPagingItems
import com.selmerel.android.network.model.response.DealItem
import kotlin.jvm.internal.Ref

internal class MyHipListScreenContentClick(
    private val onClickContent: (String, String, String, String, String, String, String, String, String, String, String) -> Unit,
    private val hipList: Ref.ObjectRef<LazyPagingItems<DealItem>>,

    private val index: Int
) : Function3<String, String, String, Unit> {
    override operator fun invoke(
        postHtmlContent: String,
        postNumberOfComment: String,
        postXmlLink: String
    ) {
        // All eleven parameters are String, so position is the only link to the callback's
        // meaning; swapping two arguments still compiles.
        onClickContent.invoke(
            postHtmlContent,
            postNumberOfComment,
            postXmlLink,
            hipList.element[index]?.id.toString(),
            hipList.element[index]?.shippingInfo.toString(),
            hipList.element[index]?.thumbnailImage.toString(),
            hipList.element[index]?.postTitle.toString(),
            hipList.element[index]?.postFlagURL.toString(),
            hipList.element[index]?.post_author.toString(),
            hipList.element[index]?.postDate.toString(),
            hipList.element[index]?.link.toString()
        )
    }
}

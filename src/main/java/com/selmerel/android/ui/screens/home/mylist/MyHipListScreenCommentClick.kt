/*
 * Turns a two-argument comment click into a three-argument callback by appending the id of the
 * item at a fixed index in a shared paging list.
 */
package com.selmerel.android.ui.screens.home.mylist

import androidx.paging.compose.LazyPagingItems
import com.selmerel.android.network.model.response.DealItem
import kotlin.jvm.internal.Ref

internal class MyHipListScreenCommentClick(
    private val onClickComment: (String, String, String) -> Unit,
    private val hipList: Ref.ObjectRef<LazyPagingItems<DealItem>>,
    private val index: Int
) : Function2<String, String, Unit> {

    override operator fun invoke(
        postNumberOfComment: String,
        postXmlLink: String
    ) {
        // The list is read through the Ref at click time, so a list assigned into the Ref after
        // construction is the one indexed.
        onClickComment.invoke(
            postNumberOfComment,
            postXmlLink,
            hipList.element[index]?.id.toString()
        )
    }

}

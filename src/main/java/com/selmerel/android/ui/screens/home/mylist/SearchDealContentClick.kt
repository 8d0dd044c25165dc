/*
 * Turns a three-argument content click into the eleven-argument onClickContent call. It adds eight
 * fields of the search deal at a fixed index, read from the shared Ref when the click happens
 * rather than when this object is built.
 */
package com.selmerel.android.ui.screens.home.mylist

import androidx.paging.compose.LazyPagingItems
import com.selmerel.android.network.model.response.DealItem
import kotlin.jvm.internal.Ref

class SearchDealContentClick(
    private val onClickContent: (String, String, String,String, String, String, String, String, String, String, String) -> Unit,
    private val myListSearchDeals: Ref.ObjectRef<LazyPagingItems<DealItem>>,
    private val index: Int
) : (String, String, String) -> Unit {
    // The list is set late; reading it before that fails like an unset lateinit property.
    private val searchDeals: LazyPagingItems<DealItem>
        get() = myListSearchDeals.element
            ?: throw UninitializedPropertyAccessException("lateinit property myListSearchDeals has not been initialized")

    override operator fun invoke(postContent: String, numberOfComments: String, xmlComments: String){
        // The argument order is fixed: the three click values, then id, shipping info, thumbnail,
        // title, flag URL, author, date and link. A null item gives "null" for all eight.
        onClickContent(
            postContent, numberOfComments, xmlComments,
            searchDeals[index]?.id.toString(),
            searchDeals[index]?.shippingInfo.toString(),
            searchDeals[index]?.thumbnailImage.toString(),
            searchDeals[index]?.postTitle.toString(),
            searchDeals[index]?.postFlagURL.toString(),
            searchDeals[index]?.post_author.toString(),
            searchDeals[index]?.postDate.toString(),
            searchDeals[index]?.link.toString()
        )
    }
}

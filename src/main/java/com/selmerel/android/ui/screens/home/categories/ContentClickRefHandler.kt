/*
 * Works like ContentClickHandler, but the deal is read from a shared Ref.ObjectRef when the click
 * fires, not fixed when the handler is built.
 */
package com.selmerel.android.ui.screens.home.categories

import com.selmerel.android.network.model.response.DealItem
import kotlin.jvm.internal.Ref

class ContentClickRefHandler(
    private val onClickContent: (String, String, String, String, String, String, String, String, String, String, String) -> Unit,
    private val memberRef: Ref.ObjectRef<DealItem>,
) : (String, String, String) -> Unit {
    override fun invoke(postContent: String, numberOfComments: String, xmlComments: String) {
        // Each field is read from memberRef.element at click time, so the element must already be
        // set, and the argument order must match the receiver's eleven string parameters.
        onClickContent(
            postContent,
            numberOfComments,
            xmlComments,
            memberRef.element.id.toString(),
            memberRef.element.shippingInfo.toString(),
            memberRef.element.thumbnailImage.toString(),
            memberRef.element.postTitle.toString(),
            memberRef.element.postFlagURL.toString(),
            memberRef.element.post_author.toString(),
            memberRef.element.postDate.toString(),
            memberRef.element.link.toString(),
        )
    }
}

/*
 * Works like CommentClickHandler, but reads the deal through a shared Ref.ObjectRef when clicked,
 * so it reports whichever item the reference holds at that moment.
 */
package com.selmerel.android.ui.screens.home.categories

import com.selmerel.android.network.model.response.DealItem
import kotlin.jvm.internal.Ref

class CommentClickRefHandler(
    private val onClickComment: (String, String, String) -> Unit,
    private val memberRef: Ref.ObjectRef<DealItem>,
) : (String, String) -> Unit {
    override fun invoke(comment: String, xml: String) {
        onClickComment(
            comment,
            xml,
            memberRef.element.id.toString(),
        )
    }
}

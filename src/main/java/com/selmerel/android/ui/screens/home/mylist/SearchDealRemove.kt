/*
 * Removes a search deal. It sends the post id with "0" to the view model, then decrements the
 * shared counter, which drives the empty state.
 */
package com.selmerel.android.ui.screens.home.mylist

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class SearchDealRemove(
    private val viewModel: MyListViewModel,
    private val countforless: Ref.IntRef,
    private val state: MutableState<MyListUiStates>
) : (String) -> Unit {
        override operator fun invoke(postId: String) {
            viewModel.addRemoveListRecipe(postId, "0")
            // Once the last deal is removed the list shows as empty.
            countforless.element--
            when (countforless.element) {
                // A count below zero matches no branch, so the state is left unchanged.
                0 -> {
                    state.value = MyListUiStates.Error("empty")
                }
            }

        }

}

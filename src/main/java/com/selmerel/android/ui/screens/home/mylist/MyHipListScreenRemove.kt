/*
 * Removes a post through the view model, then counts down the shared item counter, and switches
 * the screen to Error("empty") once it hits zero.
 */
package com.selmerel.android.ui.screens.home.mylist

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class MyHipListScreenRemove(
    private val viewModel: MyListViewModel,
    private val countforless: Ref.IntRef,
    private val uiState: MutableState<MyListUiStates>
) : Function1<String, Unit> {
    override operator fun invoke(
        postId: String
    ) {
        viewModel.addRemoveListRecipe(
            postId,
            "0"
        )
        // Only an exact zero triggers it: with a count of 1 the call leaves 0 and shows empty,
        // while a count starting at 0 goes to -1 and never does.
        countforless.element--
        if (countforless.element == 0) {
            uiState.value = MyListUiStates.Error("empty")
        }
    }

}

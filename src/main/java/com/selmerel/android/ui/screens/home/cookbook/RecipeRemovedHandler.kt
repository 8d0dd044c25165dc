package com.selmerel.android.ui.screens.home.cookbook

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

/**
 * Removes the given recipe from the CookBook and updates the UI accordingly.
 */
class RecipeRemovedHandler(
    private val viewModel: CookBookViewModel,
    private val countForLess: Ref.IntRef,
    private val state: MutableState<MyCookBookUiStates>,
) : (String) -> Unit {
    override fun invoke(postId: String) {
        viewModel.addRemoveListRecipe(postId, "0")

        // The counter is shared by reference with every row's handler, so removals from any row
        // count toward the same total.
        countForLess.element--
        // The last recipe was removed, so the screen shows its empty state.
        if (countForLess.element == 0)
            state.value = MyCookBookUiStates.Error("empty")
    }
}

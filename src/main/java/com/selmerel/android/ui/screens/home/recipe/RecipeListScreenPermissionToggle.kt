/*
 * Flips a shared Compose Boolean state on each call, so composables reading it recompose with the
 * new value.
 */
package com.selmerel.android.ui.screens.home.recipe

import androidx.compose.runtime.MutableState

internal class RecipeListScreenPermissionToggle(
    private val state: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
    }
}

package com.selmerel.android.ui.screens.home.categories

import androidx.compose.runtime.MutableState

/**
 * Flips the "ask permission" state of the category list screen.
 *
 * Each call flips the flag, so two clicks restore the original value; writing to MutableState
 * makes Compose recompose whatever reads it.
 */
class ToggleAskPermission(
    private val askPermission: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        askPermission.value = !askPermission.value
    }
}

/*
 * Wraps the search icon in an IconButton, and the icon lambda's type fits the button's content
 * slot directly.
 */
package com.selmerel.android.ui.screens.home.categories

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

internal val categoriesSearchIconButton: @Composable () -> Unit =
    @Composable {
        IconButton(onClick = {}, content = categoriesSearchIcon)
    }

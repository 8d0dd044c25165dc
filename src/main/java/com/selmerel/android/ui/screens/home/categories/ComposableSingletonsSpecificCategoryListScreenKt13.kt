package com.selmerel.android.ui.screens.home.categories

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

/**
 * Clicking does nothing; the button only hosts `lambda-2` as its content.
 */
@Suppress("ObjectPropertyName", "TopLevelPropertyNaming")
internal val `lambda-3`: @Composable (() -> Unit) = {
    IconButton(
        onClick = {},
        content = `lambda-2`,
    )
}

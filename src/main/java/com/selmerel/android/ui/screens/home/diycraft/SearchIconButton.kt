/*
 * Shows SearchIcon inside an IconButton, which supplies the touch target and ripple.
 */
package com.selmerel.android.ui.screens.home.diycraft

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

val SearchIconButton = @Composable {
    IconButton(onClick = { }, content = SearchIcon)
}

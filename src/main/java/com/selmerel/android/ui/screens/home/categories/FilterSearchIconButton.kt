package com.selmerel.android.ui.screens.home.categories

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

@JvmField
internal val filterSearchIconButton: @Composable () -> Unit =
    @Composable {
      // The click handler is empty, and the icon is the search icon of
      // filterSearchIcon.
      IconButton(
          {},
          content = filterSearchIcon
      )
    }

package com.selmerel.android.ui.screens.home.categories

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

@JvmField
internal val ComposableSingletonsFilterSubCategoriesListKt4: @Composable () -> Unit =
    @Composable {
      // The click handler is empty, and the icon is the search icon of
      // ComposableSingletonsFilterSubCategoriesListKt3.
      IconButton(
          {},
          content = ComposableSingletonsFilterSubCategoriesListKt3
      )
    }

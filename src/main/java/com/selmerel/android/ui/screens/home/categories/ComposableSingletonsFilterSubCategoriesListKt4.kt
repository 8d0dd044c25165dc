package com.selmerel.android.ui.screens.home.categories

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

@JvmField
internal val ComposableSingletonsFilterSubCategoriesListKt4: @Composable () -> Unit =
    @Composable {
      // The click handler is empty, and the icon comes from lambda_2.
      IconButton(
          {},
          content = ComposableSingletonsFilterSubCategoriesListKt.lambda_2
      )
    }

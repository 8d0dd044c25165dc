/*
 * Adds a fixed 20 dp vertical gap as a lazy list item with no content of its own.
 */
package com.selmerel.android.ui.screens.home.cookbook

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The LazyItemScope receiver means this can only be called inside a lazy list item block.
 */
@Composable
internal fun LazyItemScope.CookBookGapRow() {
  Spacer(modifier = Modifier.height(
      height = 20.dp,
  ),
  )
}

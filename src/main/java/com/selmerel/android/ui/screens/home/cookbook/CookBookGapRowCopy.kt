/*
 * Adds a 20dp spacer as a lazy list item. It renders identically to CookBookGapRow, so a change to
 * one must be repeated in the other.
 */
package com.selmerel.android.ui.screens.home.cookbook

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Same 20dp gap item as CookBookGapRow.
 */
@Composable
internal fun LazyItemScope.CookBookGapRowCopy() {
  Spacer(modifier = Modifier.height(
      height = 20.dp,
  ),
  )
}

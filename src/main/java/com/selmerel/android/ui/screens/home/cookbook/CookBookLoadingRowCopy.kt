/*
 * Reserves a fixed-height list row that shows only an indeterminate spinner. The LazyItemScope
 * receiver limits calls to lazy list item content.
 */
package com.selmerel.android.ui.screens.home.cookbook

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Same loading row as CookBookLoadingRow: a 100dp full-width band with a centred 34dp spinner.
 */
@Composable
internal fun LazyItemScope.CookBookLoadingRowCopy() {
  // Without the fixed 100dp height, the band would shrink to the spinner's 34dp.
  Box(
    modifier = Modifier.fillMaxWidth(
    ).height(100.dp
    ),
  ) {
    // A 4dp stroke on the 34dp ring leaves a 26dp clear centre.
    CircularProgressIndicator(
      modifier = Modifier.size(34.dp
          ).align(Alignment.Center
          ),
      strokeWidth = 4.dp,
    )
  }
}

/*
 * Fills a lazy list row with a full-width, 100 dp tall box holding a centered 34 dp spinner.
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

@Composable
internal fun LazyItemScope.CookBookLoadingRow() {
  // The fixed 100 dp height sets the row's size regardless of the spinner's own size.
  Box(
    modifier = Modifier.fillMaxWidth(
    ).height(100.dp
    ),
  ) {
    // No color is passed, so the indicator falls back to CircularProgressIndicator's default
    // color, unlike the image spinner, which sets the primary color.
    CircularProgressIndicator(
      modifier = Modifier.size(34.dp
          ).align(Alignment.Center
          ),
      strokeWidth = 4.dp,
    )
  }
}

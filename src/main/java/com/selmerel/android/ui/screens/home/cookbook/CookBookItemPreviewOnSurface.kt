/*
 * Shows the cookbook item preview inside a Material 3 Surface, which supplies background and
 * content colors.
 */
package com.selmerel.android.ui.screens.home.cookbook

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

@Composable
internal fun CookBookItemPreviewOnSurface() {
  Surface(
    content = { 
      CookBookItemPreview() 
    },
  )
}

/*
 * Wraps the search icon in an IconButton whose click handler does nothing when tapped.
 */
package com.selmerel.android.ui.screens.home.cookbook

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun CookBookSearchIconButton() {
  IconButton(
    onClick = {
    },
    content = { 
      CookBookSearchIcon() 
    },
  )
}

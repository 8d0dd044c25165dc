/*
 * Draws the ic_search drawable as a 22 dp square icon.
 */
package com.selmerel.android.ui.screens.home.categories

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.selmerel.android.R

@JvmField
internal val filterSearchIcon: @Composable () -> Unit = @Composable {
  // Color.Unspecified applies no tint, so the drawable keeps its own colors, and "search" is the
  // accessibility description.
  Icon(
      painterResource(R.drawable.ic_search),
      "search",
      Modifier.width(22.dp).height(22.dp),
      Color.Unspecified
  )
}

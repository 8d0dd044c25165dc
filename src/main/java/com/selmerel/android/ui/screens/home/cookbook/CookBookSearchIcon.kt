/*
 * Draws the ic_search drawable as a 22 by 22 dp icon in the drawable's own colors.
 */
package com.selmerel.android.ui.screens.home.cookbook

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.selmerel.android.R

@Composable
internal fun CookBookSearchIcon() {
  // Color.Unspecified turns off tinting, so the drawable's colors show instead of the content
  // color, and "search" is the text accessibility services read.
  Icon(
    painter = painterResource(R.drawable.ic_search),
    contentDescription = "search",
    modifier = Modifier.width(22.dp
        ).height(22.dp
        ),
    tint = Color.Unspecified,
  )
}

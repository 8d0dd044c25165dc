/*
 * Draws the ic_mic drawable as a 24 by 24 dp icon in the drawable's own colors.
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
internal fun CookBookMicIcon() {
  // Color.Unspecified turns off tinting, so the drawable's colors show instead of the content
  // color, and "mic" is the text accessibility services read.
  Icon(
    painter = painterResource(R.drawable.ic_mic),
    contentDescription = "mic",
    modifier = Modifier.width(24.dp
        ).height(24.dp
        ),
    tint = Color.Unspecified,
  )
}

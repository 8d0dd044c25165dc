/*
 * Provides a composable lambda that draws the microphone drawable as a 24 by 24 dp icon.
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

/**
 * Color.Unspecified turns off tinting, so the drawable keeps its own colours instead of taking the
 * current content colour, and "mic" is the text screen readers announce.
 */
@Suppress("ObjectPropertyName", "TopLevelPropertyNaming")
internal val specificCategoryMicIcon: @Composable (() -> Unit) = {
    Icon(
        painter = painterResource(id = R.drawable.ic_mic),
        contentDescription = "mic",
        modifier = Modifier
            .width(24.dp)
            .height(24.dp),
        tint = Color.Unspecified,
    )
}

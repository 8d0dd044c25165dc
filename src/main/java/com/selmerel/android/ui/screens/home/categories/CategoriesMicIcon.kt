/*
 * Draws the mic drawable as a 22 by 22 dp icon in its own colors, held as a lambda that fits any
 * () -> Unit slot.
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

internal val categoriesMicIcon: @Composable () -> Unit =
    @Composable {
        val icon = painterResource(id = R.drawable.ic_mic)
        // Color.Unspecified turns off Icon's tinting, so the drawable keeps its built-in colors
        // instead of taking the content color.
        Icon(
            painter = icon,
            contentDescription = "mic",
            modifier = Modifier.width(22.dp).height(22.dp),
            tint = Color.Unspecified,
        )
    }

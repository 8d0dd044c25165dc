/*
 * Shows the ic_mic drawable as a fixed 24 by 24 dp icon, labelled "mic" for accessibility
 * services.
 */
package com.selmerel.android.ui.screens.home.diycraft

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.ui.unit.dp
import com.selmerel.android.R

val MicIcon = @Composable {
    // Color.Unspecified stops Icon from tinting the drawable, so it keeps its own colours.
    Icon(
        painter = painterResource(id = R.drawable.ic_mic),
        contentDescription = "mic",
        modifier = Modifier
            .width(24.dp)
            .height(24.dp),
        tint = Color.Unspecified
    )
}

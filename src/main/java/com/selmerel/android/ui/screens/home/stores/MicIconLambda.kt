package com.selmerel.android.ui.screens.home.stores

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.selmerel.android.R

object MicIconLambda {
    /**
     * Composable that represents a microphone icon.
     */
    @Composable
    operator fun invoke() {
        // Color.Unspecified keeps the drawable's own colors; any tint here would recolor the whole
        // icon. Size is 24dp, two larger than the search icon's 22dp.
        Icon(
            painter = painterResource(id = R.drawable.ic_mic), // Painter resource for the mic icon
            contentDescription = "mic", // Content description for accessibility
            modifier = Modifier
                .width(24.dp) // Set the width of the icon to 24dp
                .height(24.dp), // Set the height of the icon to 24dp
            tint = Color.Unspecified, // Unspecified tint for the icon
        )
    }
}

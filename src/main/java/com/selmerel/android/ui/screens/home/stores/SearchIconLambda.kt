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

/**
 * Composable that represents a search icon.
 */
object SearchIconLambda {
    /**
     * Composable that displays a search icon.
     */
    @Composable
    operator fun invoke() {
        /**
         * Icon displaying a search icon.
         */
        Icon(
            painter = painterResource(id = R.drawable.ic_search), // Painter resource for the search icon
            contentDescription = "search", // Content description for accessibility
            modifier = Modifier
                .width(22.dp) // Set the width of the icon to 22dp
                .height(22.dp), // Set the height of the icon to 22dp
            tint = Color.Unspecified, // Unspecified tint for the icon
        )
    }
}

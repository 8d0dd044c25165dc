/*
 * Draws the search drawable as a 22 by 22 dp icon, held as a lambda of the () -> Unit type that
 * IconButton's content slot accepts.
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

internal val categoriesSearchIcon: @Composable () -> Unit =
    @Composable {
        val icon = painterResource(id = R.drawable.ic_search)
        // Color.Unspecified turns off tinting, so the drawable's own colors show.
        Icon(
            painter = icon,
            contentDescription = "search",
            modifier = Modifier.width(22.dp).height(22.dp),
            tint = Color.Unspecified,
        )
    }

/*
 * Draws the drawer-open drawable as a 24 by 24 dp Material icon, held as a lambda that fits any ()
 * -> Unit slot.
 */
package com.selmerel.android.ui.screens.home.categories

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.selmerel.android.R

internal val categoriesDrawerOpenIcon: @Composable () -> Unit =
    @Composable {
        val drawerOpenIcon = painterResource(id = R.drawable.ic_drawer_open)
        // No tint is passed, so Icon colors the drawable with the current content color.
        Icon(
            painter = drawerOpenIcon,
            contentDescription = "Search",
            modifier = Modifier.width(24.dp).height(24.dp),
        )
    }

/*
 * Drawer-open icon as a singleton object that is itself a composable function, so it can be passed
 * anywhere a composable lambda is expected.
 */
package com.selmerel.android.ui.screens.home.stores

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.selmerel.android.R

internal object StoreDrawerIcon : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // No tint argument, so Icon's default tint from the current content color recolors the
        // drawable.
        Icon(
            painterResource(R.drawable.ic_drawer_open),
            modifier = Modifier
                .width(24.dp)
                .height(24.dp),
            contentDescription = "Search",
        )
    }
}

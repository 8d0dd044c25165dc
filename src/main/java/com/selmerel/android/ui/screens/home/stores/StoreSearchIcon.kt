/*
 * Search icon as a singleton composable function object, usable directly as slot content such as
 * an IconButton's.
 */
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

internal object StoreSearchIcon : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Color.Unspecified tint keeps the drawable's own colors at 22dp square.
        Icon(
            painterResource(R.drawable.ic_search),
            modifier = Modifier
                .width(22.dp)
                .height(22.dp),
            contentDescription = "search",
            tint = Color.Unspecified,
        )
    }
}

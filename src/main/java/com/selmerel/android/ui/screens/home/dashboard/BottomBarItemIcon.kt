/*
 * Composable that draws a bottom navigation item's icon from its drawable resource and uses the
 * item title as the accessibility description.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.selmerel.android.utils.bottomnav.BottomNavItems

class BottomBarItemIcon(
    private val item: BottomNavItems,
) : @Composable () -> Unit {
    /**
     * Size 0.dp keeps the dashboard Icon in the layout but hides it, while every other item is
     * drawn at 22.5dp.
     */
    @Composable
    override fun invoke() = Icon(
        painter = painterResource(id = item.icon),
        contentDescription = item.title,
        // The dashboard item shows no icon
        modifier = Modifier.size(if (item.route != "dashboard") 22.5f.dp else 0.dp),
    )
}

/*
 * Provides a lazy-list item that draws nothing but takes up 120 dp of height.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object DashBoardBottomSpacerItem {
    /**
     * Lambda with a LazyItemScope receiver, matching the content parameter of LazyListScope.item.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(120.dp))
    }
}

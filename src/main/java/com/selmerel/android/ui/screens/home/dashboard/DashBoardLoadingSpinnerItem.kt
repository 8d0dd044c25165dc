/*
 * Provides a lazy-list item that reserves a full-width row 100 dp tall and centers an
 * indeterminate 34 dp spinner in it.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object DashBoardLoadingSpinnerItem {
    /**
     * Has the same LazyItemScope receiver type as an item's content, so it can be passed in
     * directly.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp)
        ) {
            // No color is given, so the indicator's default color applies.
            CircularProgressIndicator(
                modifier = Modifier
                    .size(34.dp)
                    .align(Alignment.Center),
                strokeWidth = 4.dp
            )
        }
    }
}

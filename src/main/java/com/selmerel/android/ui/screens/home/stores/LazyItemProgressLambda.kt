/*
 * Draws a spinning progress indicator centered in a fixed-height, full-width row, shaped as lazy
 * list item content so it can be given wherever an item slot is expected.
 */
package com.selmerel.android.ui.screens.home.stores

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

internal object LazyItemProgressLambda : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The fixed 100 dp height keeps the row tall while only a 34 dp indicator is drawn, and
        // full width lets the indicator center horizontally.
        Box(modifier = Modifier.fillMaxWidth().height(100.dp)) {
            CircularProgressIndicator(
                modifier = Modifier.size(34.dp).align(Alignment.Center),
                strokeWidth = 4.dp
            )
        }
    }
}

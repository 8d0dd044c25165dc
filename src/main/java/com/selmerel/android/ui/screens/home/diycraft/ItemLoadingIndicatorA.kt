/*
 * Holds a full-width lazy-list row that is always 100 dp tall, with a 34 dp spinner centred in it.
 * The CircularProgressBox wrapper below calls this lambda and passes its own LazyItemScope
 * receiver in as the first argument.
 */
package com.selmerel.android.ui.screens.home.diycraft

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

val ItemLoadingIndicatorA: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp)
    ) {
        // No progress value is passed, so the spinner runs indeterminately. align is available
        // here only because it sits inside the Box scope.
        CircularProgressIndicator(
            modifier = Modifier
                .size(34.dp)
                .align(Alignment.Center),
            strokeWidth = 4.dp
        )
    }
}

/**
 * Spinner row appended to the DIY list while a page loads.
 */
@Composable
internal fun LazyItemScope.CircularProgressBox() = ItemLoadingIndicatorA(this)

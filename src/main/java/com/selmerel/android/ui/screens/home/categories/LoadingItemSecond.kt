package com.selmerel.android.ui.screens.home.categories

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

// Loading row shown at the end of the list while more items are fetched.
@kotlin.jvm.JvmField
val loadingItemSecond: @Composable LazyItemScope.() -> Unit = {
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(100.dp),) {
        // Same layout as loadingItem: the fixed 100dp full-width Box sizes the row, and BoxScope makes
        // Alignment.Center available to the spinner.
        CircularProgressIndicator(
            modifier = Modifier
                .size(34.dp)
                .align(Alignment.Center),
            strokeWidth = 4.dp
        )
    }
}

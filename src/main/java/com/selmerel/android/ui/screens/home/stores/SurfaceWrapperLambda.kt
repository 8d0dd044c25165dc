/*
 * Wraps the single store list item content in a Material 3 Surface with default styling.
 */
package com.selmerel.android.ui.screens.home.stores

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

internal object SurfaceWrapperLambda : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Surface(content = StoreListPreviewLambda)
    }
}

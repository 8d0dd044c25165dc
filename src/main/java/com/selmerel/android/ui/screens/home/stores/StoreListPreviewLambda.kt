/*
 * Renders one MyStoreListItems with fixed argument values and callbacks that ignore their input,
 * so the item can be shown without real data.
 */
package com.selmerel.android.ui.screens.home.stores

import androidx.compose.runtime.Composable

internal object StoreListPreviewLambda : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        MyStoreListItems(
            "",
            "",
            "",
            "",
            "",
            "5",
            "",
            NoOpStringCallback3,
            NoOpStringCallback2,
            "Popular",
            "#FF0000"
        )
    }
}

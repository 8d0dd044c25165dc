/*
 * Composable lambda that emits nothing, for slots needing no content.
 */
package com.selmerel.android.ui.screens.home.categories

import androidx.compose.runtime.Composable

@kotlin.jvm.JvmField
val emptyContent: @Composable () -> Unit = {
}

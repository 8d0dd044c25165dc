/*
 * Renders ItemFilterRecipe once with fixed literal arguments.
 */
package com.selmerel.android.ui.screens.home.categories

import androidx.compose.runtime.Composable

@JvmField
internal val itemFilterRecipeSample: @Composable () -> Unit =
    @Composable {
      // Both callbacks ignore their arguments and do nothing.
      ItemFilterRecipe("", "Popular", "#FF0000", "hello", "", "", "", "45", "", { _, _, _ -> }, { _, _ -> })
    }

package com.selmerel.android.ui.screens.home.categories

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.selmerel.android.utils.core.LatestSelmeRelBanner

/**
 * Sticky header showing the date banner of the second list section.
 */
internal fun secondSectionDateBanner(
    date: String?
): @Composable LazyItemScope.() -> Unit = {
    LatestSelmeRelBanner(date!!)
}

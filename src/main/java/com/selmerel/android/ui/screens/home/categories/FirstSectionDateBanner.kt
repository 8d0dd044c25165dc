package com.selmerel.android.ui.screens.home.categories

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.selmerel.android.utils.core.LatestSelmeRelBanner

/**
 * Sticky header showing the date banner of the first list section.
 */
internal fun firstSectionDateBanner(
    date: String?
): @Composable LazyItemScope.() -> Unit = {
    LatestSelmeRelBanner(date!!)
}

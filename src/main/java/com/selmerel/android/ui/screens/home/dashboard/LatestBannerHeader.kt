/*
 * Produces a lazy-list item lambda that shows the LatestSelmeRelBanner header for the given date
 * string.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.selmerel.android.utils.core.LatestSelmeRelBanner

fun LatestBannerHeader(
    date: String
): @Composable (LazyItemScope.() -> Unit) {
    return {
            LatestSelmeRelBanner(
                date,
            )
    }
}

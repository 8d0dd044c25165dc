/*
 * Holds a date and exposes a composable header lambda that renders LatestSelmeRelBanner with it.
 */
package com.selmerel.android.ui.screens.home.stores

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.selmerel.android.utils.core.LatestSelmeRelBanner

/** Sticky date banner header. */
internal data class StickyDateBannerHeader(
    private val date: String
) {
    /**
     * The lambda is built once per instance, so it keeps the date given at construction.
     */
    val content: @Composable LazyItemScope.() -> Unit = { LatestSelmeRelBanner(date) }
}

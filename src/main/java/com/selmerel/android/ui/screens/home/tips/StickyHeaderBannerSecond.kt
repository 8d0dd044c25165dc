/*
 * Draws the banner inside a lazy-list item lambda; the LazyItemScope argument goes unused.
 */
package com.selmerel.android.ui.screens.home.tips

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.selmerel.android.utils.core.LatestSelmeRelBanner

class StickyHeaderBannerSecond(
    private val date: String?
) : @Composable (LazyItemScope) -> Unit
{
    @Composable
    override fun invoke(scope: LazyItemScope)
    {
        // A null date passed at construction makes this throw when composed.
        LatestSelmeRelBanner(date!!)
    }
}

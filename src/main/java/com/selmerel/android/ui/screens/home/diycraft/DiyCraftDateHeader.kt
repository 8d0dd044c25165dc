/*
 * Draws a lazy-list date header by handing the stored date to LatestSelmeRelBanner.
 */
package com.selmerel.android.ui.screens.home.diycraft

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.selmerel.android.utils.core.LatestSelmeRelBanner

class DiyCraftDateHeader(
    private val date: String?
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(listScope: LazyItemScope) {
        // A null date throws a NullPointerException here, so headers must only be built for
        // non-null dates.
        LatestSelmeRelBanner(date!!)
    }
}

/**
 * Sticky date header of the DIY list.
 */
@Composable
internal fun LazyItemScope.dateHeader(date: String?) = DiyCraftDateHeader(date)(this)

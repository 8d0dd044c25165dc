/*
 * Supplies the LazyRow content, with one item per banner in the shared list, each drawn by the
 * lambda from BannerItem.
 */
package com.selmerel.android.ui.screens.home.dashboard

import android.content.Context

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

fun BannerRowItems(
    listOfBanner: MutableState<List<Banner>>,
    context: Context,
    onClickInternalLink: (String) -> Unit,
    webUrl: MutableState<String>
): LazyListScope.() -> Unit {
    return {
            // An empty list gives zero items, so the row shows nothing and BannerItem's lambda is
            // never called.
            items(listOfBanner.value.size,
                itemContent = BannerItem(
                    listOfBanner,
                    context,
                    onClickInternalLink,
                    webUrl
                )
            )
    }
}

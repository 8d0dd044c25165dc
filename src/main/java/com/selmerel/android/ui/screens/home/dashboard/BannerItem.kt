/*
 * Supplies the per-index LazyRow item. It looks up the banner at that index in the shared list and
 * passes its title, image and url to BannerImages, together with a handler built by
 * BannerLinkClick.
 */
package com.selmerel.android.ui.screens.home.dashboard

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

fun BannerItem(
    listOfBanner: MutableState<List<Banner>>,
    context: Context,
    onClickInternalLink: (String) -> Unit,
    webUrl: MutableState<String>
): @Composable (LazyItemScope.(index: Int) -> Unit) {
    return {
        BannerImages(
            listOfBanner.value[it].title,
            listOfBanner.value[it].image,
            listOfBanner.value[it].url,
            BannerLinkClick(
                context,
                onClickInternalLink,
                webUrl
            ),
        )
    }
}

/*
 * Renders banners as a horizontal row, 142dp tall, with one BannerImages per entry of
 * listofBanner. Each click is routed either to the in-app handler or to an external ACTION_VIEW
 * intent. The row reads listofBanner.value during composition, so assigning a new list to that
 * state changes the items shown. webUrl is shared with the caller and is written on every click.
 */
package com.selmerel.android.ui.screens.home.dashboard

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat

/**
 * Only webUrl is written here. context serves just to launch the ACTION_VIEW intent, which is
 * passed with no extra flags and a null options bundle.
 */
class BannerRowItem(
    private val listofBanner: MutableState<List<Banner>>,
    private val onClickInternalLink: (String) -> Unit,
    private val context: Context,
    private val webUrl:MutableState<String>
    ) {

    /**
     * As a LazyItemScope extension, this can only be called from within a lazy list item, so the
     * row is nested inside that item.
     */
    @Composable
    fun LazyItemScope.Content() {
        // The item count and the index lookup both read listofBanner.value, so an empty list gives
        // an empty row. The host check lowercases the host and includes the leading dot. For
        // example, shop.deals.example matches, but notdeals.example does not. A URL with no host
        // becomes an empty string and goes to the intent.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .height(142.dp),
            content = {
                items(
                    count = listofBanner.value.size,
                    itemContent = { index ->
                        listofBanner.value[index].apply {
                            // The clicked URL goes into webUrl before routing, so it stays
                            // readable there. URLs whose host is either domain or one of its
                            // subdomains open through onClickInternalLink, and all others go to
                            // an ACTION_VIEW intent.
                            BannerImages(
                                title,
                                image,
                                url,
                                onClickInternalLink = { urlString ->


                                    webUrl.value =  urlString

                                    val host = Uri.parse(webUrl.value).host?.lowercase() ?: ""
                                    if(host == "deals.example" || host.endsWith(".deals.example") || host == "sms-links.example" || host.endsWith(".sms-links.example")){
                                        // open inside the app
                                        onClickInternalLink(webUrl.value)

                                    }else{
                                        // open url in Browser
                                        ContextCompat.startActivity(
                                            context,
                                            Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse(webUrl.value)
                                            ),
                                            null)
                                    }



                                }

                            )
                        }


                    }
                )

            }
        )
    }

}

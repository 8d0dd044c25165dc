package com.selmerel.android.ui.screens.home.dashboard

import android.content.Context
import android.net.ConnectivityManager
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

// Top-level helpers for the dashboard screen: a preview, scroll and colour parsing,
// URL resolution and network checks.

@Preview(showBackground = true)
@Composable
private fun DealListItem_Preview() {
    MaterialTheme {
        DealListItem(
            restaurant = Restaurant(
                id = 0,
                name = "Sample Bistro",
                discount = "20",
                discountType = "Sale Upto",
                location = "Example Street 1, Sampletown",
                image = "thali.png",
                website = "#website1",
                category = "#Vegitation ",
                rating = "3",
                dealType = "#Regular",
               isFavorite = false,
                aboutUsInfo = "Sample Bistro, a gem of authentic South Indian cuisine right in the heart of Frankfurt.\n " +
                        "At Sample Bistro, we bring the vibrant flavors of South America to life with every dish we serve.and serves authentic South American cuisine. Whether you're a long-time fan of South American flavors or trying our dishes for the first time, we guarantee a dining experience that will leave you craving more. From street food-style snacks to full-course meals, our menu offers a diverse range of dishes, all made with a passion for genuine Malayali/South American flavors\n\n" +
                        "For our kids, we offer a range of delightful meals made from scratch with fresh, high-quality ingredients. Sample Bistro isn't just a place to dine; it's where you can enjoy an incredible meal with friends and family, while experiencing the rich flavors and traditions of South India. Come join us and be swept away by the beauty, culture, and flavors of South India."
            )
        )
    }
}

/**
 * True once the list is past its sixth item, or more than 5 px into the first ones, so tiny scroll
 * jitter near the top is ignored.
 */
fun LazyListState.isScrolled(): Boolean{
       return firstVisibleItemIndex > 5 || firstVisibleItemScrollOffset > 5
 }

/**
 * Prepends an opaque alpha byte, so the input must be six hex digits: "#1A2B3C" becomes
 * 0xFF1A2B3C. Non-hex text throws NumberFormatException.
 */
fun parseColor(colorCode:String): Color {
    return Color(("FF" + colorCode.removePrefix("#")).toLong(16))
}

/**
 * Eight digits keep their own alpha, so "80FF0000" gives 0x80FF0000, a negative Int. Any other
 * length is forced opaque, so "#00FF00" gives 0xFF00FF00.
 */
fun stringToColorInt(colorString: String): Int {
    val cleanedString = colorString.removePrefix("#")
    // Parsed as a Long because eight-digit ARGB values above 7FFFFFFF do not fit in a signed Int.
    val colorLong = cleanedString.toLong(16)

    // Handle both RGB and ARGB formats
    return if (cleanedString.length == 8) {
        // ARGB format (8 digits)
        colorLong.toInt()
    } else {
        // RGB format (6 digits), assume fully opaque
        (0xFF shl 24) or colorLong.toInt()
    }
}

fun getActualUrl(shortUrl: String): String {
    try {
        val url = URL(shortUrl)
        var actualUrl = ""
        thread {
            val connection = url.openConnection() as HttpURLConnection
            // Redirects are not followed, so the Location header of the first hop can be read
            // instead of the final page.
            connection.instanceFollowRedirects = false
            connection.connect()
            when (connection.responseCode) {
                // If the response code is 301 (moved permanently), 302 (found) or 303 (see other)
                // then get the actual URL from the "Location" header
                HttpURLConnection.HTTP_MOVED_PERM,
                HttpURLConnection.HTTP_MOVED_TEMP,
                HttpURLConnection.HTTP_SEE_OTHER -> {
                    actualUrl = connection.getHeaderField("Location")
                }
            }
        }

        return if (actualUrl.isNotEmpty()) actualUrl else shortUrl

    } catch (e: Exception) {
        // A malformed URL lands here and the input is returned unchanged.
        e.printStackTrace()
    }

    return shortUrl
}

fun isNetworkAvailable(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetworkInfo = connectivityManager.activeNetworkInfo
    // A null network info means there is no active network, which counts as offline.
    return activeNetworkInfo != null && activeNetworkInfo.isConnected
}

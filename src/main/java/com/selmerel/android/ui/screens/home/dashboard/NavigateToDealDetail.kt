/*
 * Opens the deal detail screen after hiding the bottom bar, packing the post fields into query
 * parameters on DashBoardListDetail.route. Free-text values are URL-encoded so that &, = or #
 * cannot split the query. numberOfComments, post_id, dealFlag and date go in as given.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.navigation.NavHostController

import com.selmerel.android.utils.core.Screen

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class NavigateToDealDetail(
    val onHideBottomBar: () -> Unit,
    val navController: NavHostController
) : (String, String, String, String, String, String, String, String, String, String, String) -> Unit {
    override fun invoke(
        postContent: String,
        numberOfComments: String,
        xmlComments: String,
        post_id: String,
        shipping: String,
        thumbnail: String,
        detailTitle: String,
        dealFlag: String,
        author: String,
        date: String,
        detailLink: String
    ) {
        onHideBottomBar()
        val detailContent = URLEncoder.encode(postContent, StandardCharsets.UTF_8.toString())
        // As in NavigateToComment, "feed/" is appended to the comments link before it is encoded.
        val encodedComments =
            URLEncoder.encode(xmlComments + "feed/", StandardCharsets.UTF_8.toString())
        val encodedShipping = URLEncoder.encode(shipping, StandardCharsets.UTF_8.toString())
        // URLEncoder writes spaces as "+". Only the author below has these turned into "%20", so
        // "Jo Ann" becomes "Jo%20Ann", while the title and shipping keep the "Jo+Ann" form.
        val encodeDetailTitle = URLEncoder.encode(detailTitle, StandardCharsets.UTF_8.toString())
        // The thumbnail, author and link are encoded too, so they may contain &, = or #. isRecipe
        // is always Y.
        navController.navigate(route = Screen.DashBoardListDetail.route+
                "?numberOfComments=${numberOfComments}&xmlComments=${encodedComments}&post_id=${post_id}&isRecipe=Y&shipping=${encodedShipping}&thumbnail=${URLEncoder.encode(thumbnail, StandardCharsets.UTF_8.toString())}&detailTitle=${encodeDetailTitle}&dealFlag=${dealFlag}&author=${URLEncoder.encode(author, StandardCharsets.UTF_8.toString()).replace("+", "%20")}&date=${date}&detailLink=${URLEncoder.encode(detailLink, StandardCharsets.UTF_8.toString())}")
    }
}

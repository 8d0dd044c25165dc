/*
 * Builds the detail-screen route from twelve string arguments and navigates to it, hiding the
 * bottom bar first. Free-text values are URL-encoded so that characters such as & or ? cannot
 * break the query string. numberOfComments, post_id, dealFlag and date are appended as given.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.navigation.NavHostController
import com.selmerel.android.utils.core.Screen
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class NavigateToDetail(
    private val onHideBottomBar: () -> Unit,
    private val navController: NavHostController,
) : (String, String, String, String, String, String, String, String, String, String, String, String) -> Unit {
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
        isRecipe: String,
        detailLink: String,
    ) {
        onHideBottomBar()
        val postContentEncoded =
            URLEncoder.encode(postContent, StandardCharsets.UTF_8.toString())
        val shippingEncoded =
            URLEncoder.encode(shipping, StandardCharsets.UTF_8.toString())
        // "feed/" is appended before encoding, so "a/" becomes "a/feed/"; it only forms a separate
        // path segment when the input ends with a slash.
        val xmlCommentsEncoded =
            URLEncoder.encode("${xmlComments}feed/", StandardCharsets.UTF_8.toString())
        val detailTitleEncoded =
            URLEncoder.encode(detailTitle, StandardCharsets.UTF_8.toString())
        // isRecipe must parse as an integer, or parseInt throws NumberFormatException; 0 maps to
        // N, and any other value such as 1 or -1 maps to Y.
        val isRecipeFlag = if (Integer.parseInt(isRecipe) == 0) "N" else "Y"

        // URLEncoder writes spaces as "+"; only author has them rewritten to %20, so the other
        // encoded values keep "+" for spaces.
        navController.navigate(
            Screen.DashBoardListDetail.route + "?numberOfComments=" + numberOfComments +
                    "&xmlComments=" + xmlCommentsEncoded + "&post_id=" + post_id + "&isRecipe=" +
                    isRecipeFlag + "&shipping=" + shippingEncoded + "&thumbnail=" +
                    URLEncoder.encode(thumbnail, StandardCharsets.UTF_8.toString()) + "&detailTitle=" + detailTitleEncoded + "&dealFlag=" + dealFlag +
                    "&author=" + URLEncoder.encode(author, StandardCharsets.UTF_8.toString()).replace("+", "%20") + "&date=" + date +
                    "&detailLink=" + URLEncoder.encode(detailLink, StandardCharsets.UTF_8.toString()),
        )
    }
}

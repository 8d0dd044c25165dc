package com.selmerel.android.ui.screens.home.dashboard

import androidx.navigation.NavHostController

import com.selmerel.android.utils.core.Screen

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class NavigateToDealDetail(
    val onHideBottomBar: () -> Unit,
    val navController: NavHostController
) : (String, String, String, String, String, String, String, String, String, String, String) -> Unit {
    /**
     * All eleven arguments are Strings taken by position, so callers must keep this exact order.
     */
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
        val encodedComments =
            URLEncoder.encode(xmlComments + "feed/", StandardCharsets.UTF_8.toString())
        val encodedShipping = URLEncoder.encode(shipping, StandardCharsets.UTF_8.toString())
        val encodeDetailTitle = URLEncoder.encode(detailTitle, StandardCharsets.UTF_8.toString())
        // Only the comments link, shipping and title are encoded. The other values go in raw, so
        // they must not contain &, = or #. isRecipe is always Y.
        navController.navigate(route = Screen.DashBoardListDetail.route+
                "?numberOfComments=${numberOfComments}&xmlComments=${encodedComments}&post_id=${post_id}&isRecipe=Y&shipping=${encodedShipping}&thumbnail=${thumbnail}&detailTitle=${encodeDetailTitle}&dealFlag=${dealFlag}&author=${author}&date=${date}&detailLink=${detailLink}")
    }
}

package com.selmerel.android.ui.screens.home.dashboard

import androidx.navigation.NavHostController

import com.selmerel.android.utils.core.Screen

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class NavigateToComment(
    val onHideBottomBar: () -> Unit,
    val navController: NavHostController
) : (String, String, String) -> Unit {
    override fun invoke(
        numberOfComment: String,
        xmlLink: String,
        postId: String
    ) {
        onHideBottomBar()
        // "feed/" is appended before encoding, so the whole link fits in one path segment.
        val xmlContent =
            URLEncoder.encode(xmlLink + "feed/", StandardCharsets.UTF_8.toString())
        // numberOfComment and postId go in unencoded, so they must not contain "/".
        navController.navigate(route = Screen.Comment.route + "/" + numberOfComment +
                "/" + xmlContent + "/" + postId)
    }
}

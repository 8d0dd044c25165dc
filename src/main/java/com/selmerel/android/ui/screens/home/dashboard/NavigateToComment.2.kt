package com.selmerel.android.ui.screens.home.dashboard

import androidx.navigation.NavHostController
import com.selmerel.android.utils.core.Screen
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class NavigateToComment(
    private val onHideBottomBar: () -> Unit,
    private val navController: NavHostController,
) : (String, String, String) -> Unit {
    override fun invoke(numberOfComment: String, xmlLink: String, postId: String) {
        onHideBottomBar()
        // Encoding turns "/" into "%2F", so the link, with "feed/" appended, stays one path
        // segment.
        val xmlCommentsEncoded =
            URLEncoder.encode("${xmlLink}feed/", StandardCharsets.UTF_8.toString())
        // Segments are positional: count, then feed link, then post id.
        navController.navigate(
            route = Screen.Comment.route + "/" + numberOfComment + "/" + xmlCommentsEncoded + "/" + postId
        )
    }
}

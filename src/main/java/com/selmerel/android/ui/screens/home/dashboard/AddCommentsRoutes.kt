package com.selmerel.android.ui.screens.home.dashboard

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import com.selmerel.android.ui.screens.home.comments.AddCommentScreen
import com.selmerel.android.ui.screens.home.comments.AddCommentViewModel
import com.selmerel.android.utils.core.Screen

// addcomments/{postid}/{commentparent}: the post, and the comment replied to ("0" for none).
val addCommentsPostIdArgument: NavArgumentBuilder.() -> Unit = { type = NavType.StringType }
val commentParentArgument: NavArgumentBuilder.() -> Unit = { type = NavType.StringType }

/**
 * Opens the add-comment page for (postid, commentParent), as the comment screen's and the deal
 * page's onClickAddComments.
 */
class NavigateToAddComments(
    private val navController: NavHostController
) : (String, String) -> Unit {
    override fun invoke(postid: String, commentParent: String) {
        navController.navigate(Screen.AddComments.route + "/" + postid + "/" + commentParent)
    }
}

/**
 * The add-comment route: writes a comment (or a reply) on a post, then goes back.
 */
@Composable
fun addCommentsScreen(
    onClickLogin: () -> Unit,
    context: Context,
    navController: NavHostController,
    startDestination: String
) {
    // Inside the graph the view model store owner is this route's back stack entry.
    val arguments = (LocalViewModelStoreOwner.current as NavBackStackEntry).arguments
    AddCommentScreen(
        onClickLogOut = onClickLogin,
        onClickDashBoardScreen = NavigateToStartDestination(navController, startDestination),
        postid = arguments?.getString("postid").orEmpty(),
        comment_parent = arguments?.getString("commentparent") ?: "0",
        viewModel = viewModel { AddCommentViewModel(context) },
        onNavigateBack = PopBackStackAction(navController)
    )
}

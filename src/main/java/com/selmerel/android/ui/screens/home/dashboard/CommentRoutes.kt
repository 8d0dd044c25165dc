package com.selmerel.android.ui.screens.home.dashboard

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import com.selmerel.android.ui.screens.home.comments.CommentScreen
import com.selmerel.android.ui.screens.home.comments.CommentScreenViewModel
import com.selmerel.android.ui.screens.home.comments.CommentScreenViewModelFactory

// comments/{comment}/{xml}/{postid}: the number of comments and the post's comment feed link.
val commentArgument: NavArgumentBuilder.() -> Unit = { type = NavType.StringType }
val commentXmlArgument: NavArgumentBuilder.() -> Unit = { type = NavType.StringType }

/**
 * The comments route: a post's comments with replies under their parent, and the comment field.
 */
@Composable
fun commentScreen(
    context: Context,
    onClickLogin: () -> Unit,
    navController: NavHostController,
    startDestination: String
) {
    // Inside the graph the view model store owner is this route's back stack entry.
    val arguments = (LocalViewModelStoreOwner.current as NavBackStackEntry).arguments
    val numberOfComments = arguments?.getString("comment").orEmpty()
    val xmlLink = arguments?.getString("xml").orEmpty()
    val postId = arguments?.getString("postid").orEmpty()

    // "NAN": this screen has no add-to-list button, so the view model skips the list check.
    val viewModel = viewModel<CommentScreenViewModel>(
        factory = CommentScreenViewModelFactory(xmlLink, postId, "NAN", context)
    )
    // Shown again (back from the add-comment page), the screen reads the comments again.
    val shownBefore = rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        if (shownBefore.value) viewModel.reload() else shownBefore.value = true
    }
    CommentScreen(
        onClickDashBoardScreen = NavigateToStartDestination(navController, startDestination),
        viewModel = viewModel,
        postid = postId,
        numberofComments = numberOfComments,
        onClickAddComments = NavigateToAddComments(navController),
        onClickLogOut = onClickLogin,
        onNavigateBack = PopBackStackAction(navController)
    )
}
